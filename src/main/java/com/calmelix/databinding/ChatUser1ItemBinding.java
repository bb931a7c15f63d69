/*
 * Gives typed, non-null access to the views of the chat_user1_item layout, whose root is a
 * RelativeLayout. It holds a status table, an author text, a reply container, a message text and a
 * time text. Inflating is done through one of the inflate methods, or bind is applied to an
 * existing root, for example a recycled item view. bind requires all five children and throws,
 * naming the first one that is absent.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class ChatUser1ItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as the RelativeLayout that bind casts to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TableLayout cardcstatus;

  @NonNull
  public final TextView chatCompanyReplyAuthor;

  @NonNull
  public final LinearLayout chatCompanyReplyText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView timeText;

  private ChatUser1ItemBinding(@NonNull RelativeLayout rootView, @NonNull TableLayout cardcstatus,
      @NonNull TextView chatCompanyReplyAuthor, @NonNull LinearLayout chatCompanyReplyText,
      @NonNull TextView messageText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.cardcstatus = cardcstatus;
    this.chatCompanyReplyAuthor = chatCompanyReplyAuthor;
    this.chatCompanyReplyText = chatCompanyReplyText;
    this.messageText = messageText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatUser1ItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatUser1ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflated value is always the item root passed to bind. A parent,
    // if given, only determines the root's layout params.
    View root = inflater.inflate(R.layout.chat_user1_item, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatUser1ItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.cardcstatus;
      TableLayout cardcstatus = ViewBindings.findChildViewById(rootView, id);
      if (cardcstatus == null) {
        break missingId;
      }

      id = R.id.chat_company_reply_author;
      TextView chatCompanyReplyAuthor = ViewBindings.findChildViewById(rootView, id);
      if (chatCompanyReplyAuthor == null) {
        break missingId;
      }

      id = R.id.chat_company_reply_text;
      LinearLayout chatCompanyReplyText = ViewBindings.findChildViewById(rootView, id);
      if (chatCompanyReplyText == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // All five children exist. The root must be a RelativeLayout or this cast throws
      // ClassCastException.
      return new ChatUser1ItemBinding((RelativeLayout) rootView, cardcstatus,
          chatCompanyReplyAuthor, chatCompanyReplyText, messageText, timeText);
    }
    // Turns the ID of the failed lookup into its resource name. For example, if message_text is
    // absent, the exception text ends in something like com.calmelix:id/message_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
