/*
 * Gives typed, non-null access to the views of the chat_activity_main layout, whose root is a
 * SizeNotifierRelativeLayout. bind looks up four children: a bottom row, a text field, a list and
 * an image. It takes the fifth field, chatLayout, from the root itself with no lookup, so getRoot
 * and chatLayout return the same object. A missing child makes bind throw with that child's
 * resource name; both inflate methods go through bind.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;
import com.calmelix.widget.SizeNotifierRelativeLayout;

public final class ChatActivityMainBinding implements ViewBinding {
  /**
   * Typed as SizeNotifierRelativeLayout, so getRoot exposes that type without a further cast.
   */
  @NonNull
  private final SizeNotifierRelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomlayout;

  @NonNull
  public final EditText chatEditText1;

  @NonNull
  public final SizeNotifierRelativeLayout chatLayout;

  @NonNull
  public final ListView chatListView;

  @NonNull
  public final ImageView enterChat1;

  private ChatActivityMainBinding(@NonNull SizeNotifierRelativeLayout rootView,
      @NonNull LinearLayout bottomlayout, @NonNull EditText chatEditText1,
      @NonNull SizeNotifierRelativeLayout chatLayout, @NonNull ListView chatListView,
      @NonNull ImageView enterChat1) {
    this.rootView = rootView;
    this.bottomlayout = bottomlayout;
    this.chatEditText1 = chatEditText1;
    this.chatLayout = chatLayout;
    this.chatListView = chatListView;
    this.enterChat1 = enterChat1;
  }

  @Override
  @NonNull
  public SizeNotifierRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must place the returned root in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind receives the layout root; any parent given is used only for
    // the root's layout params, and adding happens below.
    View root = inflater.inflate(R.layout.chat_activity_main, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.bottomlayout;
      LinearLayout bottomlayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomlayout == null) {
        break missingId;
      }

      id = R.id.chat_edit_text1;
      EditText chatEditText1 = ViewBindings.findChildViewById(rootView, id);
      if (chatEditText1 == null) {
        break missingId;
      }

      // No lookup is done for this field: it is the root cast to SizeNotifierRelativeLayout, so it
      // can never trigger the missing-view error. A root of another type throws ClassCastException
      // here, before the remaining lookups run.
      SizeNotifierRelativeLayout chatLayout = (SizeNotifierRelativeLayout) rootView;

      id = R.id.chat_list_view;
      ListView chatListView = ViewBindings.findChildViewById(rootView, id);
      if (chatListView == null) {
        break missingId;
      }

      id = R.id.enter_chat1;
      ImageView enterChat1 = ViewBindings.findChildViewById(rootView, id);
      if (enterChat1 == null) {
        break missingId;
      }

      // Passes the same root object twice, once as rootView and once as chatLayout.
      return new ChatActivityMainBinding((SizeNotifierRelativeLayout) rootView, bottomlayout,
          chatEditText1, chatLayout, chatListView, enterChat1);
    }
    // id holds the failed lookup. For example, a missing chat_list_view gives a message ending in
    // something like com.calmelix:id/chat_list_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
