/*
 * Binds the views of the fragment_home layout, whose root is a DrawerLayout, into 30 typed public
 * fields. Both inflate methods inflate that layout and pass its root to bind, which looks up 29 of
 * those views by ID; the remaining field, drawer, is the root itself. Lookups run in a fixed
 * order, and the first one that returns null stops the search and makes bind throw
 * NullPointerException naming that ID. A binding is therefore either fully populated or never
 * created, and callers can read any field without null checks.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norvalia.scrollViewPager.AutoScrollViewPager;
import com.calmelix.R;
import com.google.android.material.navigation.NavigationView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object for this and for drawer.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LottieAnimationView animNoData;

  @NonNull
  public final LottieAnimationView animNoDataMain;

  @NonNull
  public final CardView cvComingSoon;

  /**
   * Assigned from the root by cast, not found by ID, so it is the same DrawerLayout that getRoot
   * returns.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final TextView footer;

  @NonNull
  public final TextView headerUserBal;

  @NonNull
  public final TextView headerUserDisc;

  @NonNull
  public final TextView headerUserName;

  @NonNull
  public final TextView headerUserOutstanding;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final LinearLayout llComingSoonDrawer;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final RelativeLayout rlHeader;

  /**
   * A RelativeLayout found by the ID rootLayout inside the tree; it is a different view from the
   * DrawerLayout that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView rvComingSoonDrawer;

  @NonNull
  public final RecyclerView rvDrawerList;

  @NonNull
  public final RecyclerView rvMenuComingSoon;

  @NonNull
  public final RecyclerView rvMenuHome;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddFund;

  @NonNull
  public final TextView tvAepsBal;

  @NonNull
  public final TextView tvComingSoonEmptyDrawer;

  @NonNull
  public final TextView tvMainBal;

  @NonNull
  public final TextView tvSettlement;

  @NonNull
  public final TextView userBal;

  @NonNull
  public final TextView userDisc;

  @NonNull
  public final TextView userOutstanding;

  @NonNull
  public final AutoScrollViewPager vpBanner;

  /**
   * Takes drawer as its own argument even though bind supplies the root object for both rootView
   * and drawer.
   */
  private FragmentHomeBinding(@NonNull DrawerLayout rootView, @NonNull LottieAnimationView animNoData,
      @NonNull LottieAnimationView animNoDataMain, @NonNull CardView cvComingSoon,
      @NonNull DrawerLayout drawer, @NonNull TextView footer, @NonNull TextView headerUserBal,
      @NonNull TextView headerUserDisc, @NonNull TextView headerUserName,
      @NonNull TextView headerUserOutstanding, @NonNull ImageView ivRefresh,
      @NonNull LinearLayout llComingSoonDrawer, @NonNull LinearLayout llLogout,
      @NonNull LinearLayout llToolbar, @NonNull NavigationView navigationView,
      @NonNull RelativeLayout rlHeader, @NonNull RelativeLayout rootLayout,
      @NonNull RecyclerView rvComingSoonDrawer, @NonNull RecyclerView rvDrawerList,
      @NonNull RecyclerView rvMenuComingSoon, @NonNull RecyclerView rvMenuHome,
      @NonNull Toolbar toolbar, @NonNull TextView tvAddFund, @NonNull TextView tvAepsBal,
      @NonNull TextView tvComingSoonEmptyDrawer, @NonNull TextView tvMainBal,
      @NonNull TextView tvSettlement, @NonNull TextView userBal, @NonNull TextView userDisc,
      @NonNull TextView userOutstanding, @NonNull AutoScrollViewPager vpBanner) {
    this.rootView = rootView;
    this.animNoData = animNoData;
    this.animNoDataMain = animNoDataMain;
    this.cvComingSoon = cvComingSoon;
    this.drawer = drawer;
    this.footer = footer;
    this.headerUserBal = headerUserBal;
    this.headerUserDisc = headerUserDisc;
    this.headerUserName = headerUserName;
    this.headerUserOutstanding = headerUserOutstanding;
    this.ivRefresh = ivRefresh;
    this.llComingSoonDrawer = llComingSoonDrawer;
    this.llLogout = llLogout;
    this.llToolbar = llToolbar;
    this.navigationView = navigationView;
    this.rlHeader = rlHeader;
    this.rootLayout = rootLayout;
    this.rvComingSoonDrawer = rvComingSoonDrawer;
    this.rvDrawerList = rvDrawerList;
    this.rvMenuComingSoon = rvMenuComingSoon;
    this.rvMenuHome = rvMenuHome;
    this.toolbar = toolbar;
    this.tvAddFund = tvAddFund;
    this.tvAepsBal = tvAepsBal;
    this.tvComingSoonEmptyDrawer = tvComingSoonEmptyDrawer;
    this.tvMainBal = tvMainBal;
    this.tvSettlement = tvSettlement;
    this.userBal = userBal;
    this.userDisc = userDisc;
    this.userOutstanding = userOutstanding;
    this.vpBanner = vpBanner;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated DrawerLayout, which bind needs,
    // rather than parent. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each null lookup breaks out of this labelled block with id still holding that view's ID.
    // That skips the constructor call and leads to the exception below.
    missingId: {
      id = R.id.anim_no_data;
      // findChildViewById returns a generic View type that is cast on assignment. If the view
      // under an ID is of another class, that cast throws ClassCastException instead of this
      // method reporting a missing view.
      LottieAnimationView animNoData = ViewBindings.findChildViewById(rootView, id);
      if (animNoData == null) {
        break missingId;
      }

      id = R.id.anim_no_data_main;
      LottieAnimationView animNoDataMain = ViewBindings.findChildViewById(rootView, id);
      if (animNoDataMain == null) {
        break missingId;
      }

      id = R.id.cv_coming_soon;
      CardView cvComingSoon = ViewBindings.findChildViewById(rootView, id);
      if (cvComingSoon == null) {
        break missingId;
      }

      // The cast comes after the first three lookups. A layout whose root is not a DrawerLayout
      // therefore throws ClassCastException only if anim_no_data, anim_no_data_main and
      // cv_coming_soon were all found.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header_userBal;
      TextView headerUserBal = ViewBindings.findChildViewById(rootView, id);
      if (headerUserBal == null) {
        break missingId;
      }

      id = R.id.header_userDisc;
      TextView headerUserDisc = ViewBindings.findChildViewById(rootView, id);
      if (headerUserDisc == null) {
        break missingId;
      }

      id = R.id.header_userName;
      TextView headerUserName = ViewBindings.findChildViewById(rootView, id);
      if (headerUserName == null) {
        break missingId;
      }

      id = R.id.header_userOutstanding;
      TextView headerUserOutstanding = ViewBindings.findChildViewById(rootView, id);
      if (headerUserOutstanding == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.ll_coming_soon_drawer;
      LinearLayout llComingSoonDrawer = ViewBindings.findChildViewById(rootView, id);
      if (llComingSoonDrawer == null) {
        break missingId;
      }

      id = R.id.ll_logout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.ll_toolbar;
      LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      // Searches the root's descendants for the ID rootLayout; the root DrawerLayout itself is not
      // a candidate.
      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.rv_coming_soon_drawer;
      RecyclerView rvComingSoonDrawer = ViewBindings.findChildViewById(rootView, id);
      if (rvComingSoonDrawer == null) {
        break missingId;
      }

      id = R.id.rv_drawer_list;
      RecyclerView rvDrawerList = ViewBindings.findChildViewById(rootView, id);
      if (rvDrawerList == null) {
        break missingId;
      }

      id = R.id.rv_menu_coming_soon;
      RecyclerView rvMenuComingSoon = ViewBindings.findChildViewById(rootView, id);
      if (rvMenuComingSoon == null) {
        break missingId;
      }

      id = R.id.rv_menu_home;
      RecyclerView rvMenuHome = ViewBindings.findChildViewById(rootView, id);
      if (rvMenuHome == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_add_fund;
      TextView tvAddFund = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFund == null) {
        break missingId;
      }

      id = R.id.tv_aeps_bal;
      TextView tvAepsBal = ViewBindings.findChildViewById(rootView, id);
      if (tvAepsBal == null) {
        break missingId;
      }

      id = R.id.tv_coming_soon_empty_drawer;
      TextView tvComingSoonEmptyDrawer = ViewBindings.findChildViewById(rootView, id);
      if (tvComingSoonEmptyDrawer == null) {
        break missingId;
      }

      id = R.id.tv_main_bal;
      TextView tvMainBal = ViewBindings.findChildViewById(rootView, id);
      if (tvMainBal == null) {
        break missingId;
      }

      id = R.id.tv_settlement;
      TextView tvSettlement = ViewBindings.findChildViewById(rootView, id);
      if (tvSettlement == null) {
        break missingId;
      }

      // userBal, userDisc and userOutstanding use IDs different from their header_ counterparts,
      // so each pair binds two separate TextViews. If one ID were on two views, the depth-first
      // search would bind whichever it reached first.
      id = R.id.userBal;
      TextView userBal = ViewBindings.findChildViewById(rootView, id);
      if (userBal == null) {
        break missingId;
      }

      id = R.id.userDisc;
      TextView userDisc = ViewBindings.findChildViewById(rootView, id);
      if (userDisc == null) {
        break missingId;
      }

      id = R.id.userOutstanding;
      TextView userOutstanding = ViewBindings.findChildViewById(rootView, id);
      if (userOutstanding == null) {
        break missingId;
      }

      id = R.id.vp_banner;
      // The view with ID vp_banner must be an AutoScrollViewPager or a subclass of it for the
      // assignment to succeed.
      AutoScrollViewPager vpBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeed and the root cast has passed; the root is passed
      // twice, once as rootView and once as drawer.
      return new FragmentHomeBinding((DrawerLayout) rootView, animNoData, animNoDataMain,
          cvComingSoon, drawer, footer, headerUserBal, headerUserDisc, headerUserName,
          headerUserOutstanding, ivRefresh, llComingSoonDrawer, llLogout, llToolbar, navigationView,
          rlHeader, rootLayout, rvComingSoonDrawer, rvDrawerList, rvMenuComingSoon, rvMenuHome,
          toolbar, tvAddFund, tvAepsBal, tvComingSoonEmptyDrawer, tvMainBal, tvSettlement, userBal,
          userDisc, userOutstanding, vpBanner);
    }
    // For example, if only vp_banner is absent, every earlier lookup passes, id holds
    // R.id.vp_banner and the message ends in com.calmelix:id/vp_banner. If the ID has no resource
    // name, getResourceName throws Resources.NotFoundException instead of this
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
