/*
 * Builds the home screen: a category list, four menu tiles, a search entry and a welcome line
 * naming the signed-in user. As the NestedScrollView scrolls past thresholds derived from the
 * screen width, a compact search bar and a compact menu row appear, and both start hidden. The
 * greeting is redrawn from the shared GlobalInstance profile whenever a UserProfile event arrives
 * over EventBus. A first-run tutorial is scheduled when the view is built and walks through seven
 * showcases, each tap opening the next, until a preference flag is saved.
 */
package com.melrovik.hip.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.adapter.FragHomeAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.model.UserProfile;
import com.melrovik.hip.tuto.TutoShowcase;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.norlevo.customview.TfTextView;
import com.norlevo.utils.Pref;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragHome extends BaseFragment {
    private String tag = "FragHome";
    private FragHomeAdapter adapter;
    private RecyclerView rc;
    @BindView(R.id.frag_home_tv_wellcom)
    TfTextView tv_wellcom;
    View topMenuView;
    View topSearchView;
    NestedScrollView nestedScrollView;

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times in one lifetime, so the check keeps EventBus from registering
        // the same subscriber twice. Unregistering happens only in onDestroy, so events still
        // arrive while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_home, container, false);
        // tv_wellcom must be bound here, before initView, whose updateInfoUser call writes to it.
        ButterKnife.bind(this, rootView);
        rc = (RecyclerView) rootView.findViewById(R.id.frag_home_rc);
        initRecyclerViewVertical(rc);
        // Categories come from GlobalInstance's cached list, and a new adapter is built each time
        // the view is created.
        adapter = new FragHomeAdapter(getContext(), GlobalInstance.getInstance().getListCate(getContext()));
        rc.setAdapter(adapter);
        initView(rootView);
        // Both compact bars start hidden, and the scroll listener set in initView reveals them.
        topSearchView.setVisibility(View.GONE);
        topMenuView.setVisibility(View.GONE);
        // This is scheduled on every view creation, and onPause cancels anything still pending.
        scheduleTutorial();
        return rootView;
    }

    private void initRecyclerViewVertical(RecyclerView rc) {
        // With margin 0, only the fixed 3-pixel bottom gap from MarginRecyclerView separates rows.
        rc.addItemDecoration(new MarginRecyclerView(getContext(), 0));
        rc.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Wires one menu entry in two places. The large tile inside container id gets the name, the
     * colour icon and a height of screen width divided by 3.75, so 1080 pixels gives 288. The
     * compact entry idMenu gets the white icon. Both share listener, so tile and compact entry
     * open the same screen. The method returns the compact entry, not the tile.
     */
    public View initViewTopMenu(View rootView, int id, int idMenu, String name, int img, int imgWhite, View.OnClickListener listener) {
        View view = rootView.findViewById(id);
        view = view.findViewById(R.id.layout_item);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) (Utils.screen_w / 3.75f);
        view.setLayoutParams(params);
        TfTextView tvName = (TfTextView) view.findViewById(R.id.item_home_menu_top_tv);
        tvName.setText(name);
        ImageView imgIcon = (ImageView) view.findViewById(R.id.item_home_menu_top_img);
        imgIcon.setImageResource(img);
        view.invalidate();
        view.setOnClickListener(listener);
        // view is reused here for the compact entry, so from this point it no longer refers to the
        // tile.
        view = rootView.findViewById(idMenu);
        view.setOnClickListener(listener);
        imgIcon = (ImageView) view.findViewById(R.id.item_button_menu_imageview_icon);
        imgIcon.setImageResource(imgWhite);
        return view;
    }

    private void initView(View rootView) {
        imgSearch = rootView.findViewById(R.id.frag_home_img_search);
        topMenuView = rootView.findViewById(R.id.item_home_top_search_linear_menu);
        topSearchView = rootView.findViewById(R.id.item_home_top_search_bar_linear_search);
        topSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoAtSearch(getContext(), null);
            }
        });
        nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.frag_home_scrollview);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The search bar appears above a fifth of the screen width and hides below it. The
                // menu appears above width/1.75 but hides only below width/2. With a 1080-pixel
                // width that gives 216 for search, and for the menu it shows past 617 and hides
                // under 540. Between 540 and 617 the menu keeps its last state, and at exactly 216
                // the search bar does too.
                if (scrollY > Utils.screen_w / 5) {
                    topSearchView.setVisibility(View.VISIBLE);
                }
                if (scrollY < Utils.screen_w / 5) {
                    topSearchView.setVisibility(View.GONE);
                }
                if (scrollY > Utils.screen_w / 1.75f) {
                    topMenuView.setVisibility(View.VISIBLE);
                }
                if (scrollY < Utils.screen_w / 2)
                    topMenuView.setVisibility(View.GONE);
            }
        });
        initViewTopMenu(rootView, R.id.frag_home_view_lamdep, R.id.item_home_top_search_lamdep, getString(R.string.lamdep), R.drawable.item_home_menu1, R.drawable.ico_home_menu1_w,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.gotoAtCateMainDetails(getContext(), getString(R.string.lamdep));
                    }
                });
        // The tile containers are kept as fields because showTuto targets the icons inside them.
        viewlamdep = rootView.findViewById(R.id.frag_home_view_lamdep);
        initViewTopMenu(rootView, R.id.frag_home_view_khuyenmai, R.id.item_home_top_search_khuyenmai, getString(R.string.khuyenmai), R.drawable.item_home_menu2, R.drawable.ico_home_menu2_w,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.gotoAtPromotion(getContext(), getString(R.string.khuyenmai));
                    }
                });
        viewkhuyenmai = rootView.findViewById(R.id.frag_home_view_khuyenmai);
        initViewTopMenu(rootView, R.id.frag_home_view_tintuc, R.id.item_home_top_search_tintuc, getString(R.string.tintuc), R.drawable.item_home_menu3, R.drawable.ico_home_menu3_w,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.gotoAtNews(getActivity(), getString(R.string.tintuc));
                    }
                });
        viewTintuc = rootView.findViewById(R.id.frag_home_view_tintuc);

        // The fourth tile does not open a screen; it passes a message and one button label to
        // Utils.showDialogMessageButton.
        initViewTopMenu(rootView, R.id.frag_home_view_tips, R.id.item_home_top_search_tip, getString(R.string.datlichhen), R.drawable.item_home_menu4, R.drawable.ico_home_menu4_w,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.showDialogMessageButton(getActivity(), null, getResources().getString(R.string.tinhnangdangphattrien),
                                getResources().getString(R.string.dongy), null, null);
                    }
                });
        // This is the same view stored in imgSearch, and it opens search the same way the compact
        // bar does.
        ImageView img_search = (ImageView) rootView.findViewById(R.id.frag_home_img_search);
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoAtSearch(getContext(), null);
            }
        });
        // When the compact search bar loses focus, the compact menu is hidden as well.
        topSearchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    topMenuView.setVisibility(View.GONE);
                }
            }
        });
        updateInfoUser();
    }

    /**
     * Runs on the main thread, so views can be touched. The event's contents are not read; any
     * non-null event makes the greeting reread GlobalInstance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserProfile data) {
        if (data != null) {
            updateInfoUser();
        }
    }

    private void updateInfoUser() {
        // Both the profile and its user must exist; otherwise the generic greeting without a name
        // is shown.
        if (GlobalInstance.getInstance().userProfile != null && GlobalInstance.getInstance().userProfile.user != null) {
            // The name is escaped, wrapped in <b> and rendered through Html.fromHtml to show in
            // bold as plain text.
            String name = getString(R.string.title_say_hi) + " <b>" + TextUtils.htmlEncode(GlobalInstance.getInstance().userProfile.user.fullname) + "</b>";
            tv_wellcom.setText(Html.fromHtml(name));
        } else
            tv_wellcom.setText(getString(R.string.title_say_hi_no_user));
    }

    private View imgSearch;
    private View viewTintuc, viewkhuyenmai, viewlamdep;

    private Handler tutorialHandler = new Handler();
    /**
     * Runs in two stages. With typeActionTime at 0, it scrolls to the top and, only if the
     * tutorial flag is unset, advances typeActionTime and reposts itself after 500 ms. Any later
     * run starts showTuto. With the flag set, the chain stops after the scroll. typeActionTime is
     * never reset, so after an interrupted first stage a later schedule goes straight to showTuto.
     */
    private Runnable tutorialRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips all work if the fragment was detached before the delay ran.
            if (isAdded()) {
                if (typeActionTime == 0) {
                    nestedScrollView.scrollTo(0, 0);
                    if (!Pref.getBooleanObject("SAVE_FIRST_TUTORIAL", getActivity())) {
                        typeActionTime++;
                        tutorialHandler.postDelayed(tutorialRunnable, 500);
                    }
                } else
                    showTuto();
            }
        }
    };
    private TutoShowcase tutoShowcase;
    /**
     * Counts showcases shown so far and is never reset, so each showTuto call moves on to the next
     * step.
     */
    int step = 0;
    private int typeActionTime = 0;

    private void scheduleTutorial() {
        // The first run comes after 800 ms, so with the flag unset the first showcase opens about
        // 1300 ms after view creation.
        tutorialHandler.postDelayed(tutorialRunnable, 800);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes every pending tutorial post, including the 500 ms repost. A showcase already on
        // screen is not affected.
        tutorialHandler.removeCallbacksAndMessages(null);
    }

    private void showTuto() {
        View targetView = null;
        int on = 0;
        int layout = 0;
        int isViewTypeOnView = 1;
        String title = "", des = "";
        // step is incremented before the switch, so the first call shows step 1 and the eighth
        // call reaches default.
        step++;
        switch (step) {
            case 1:
                isViewTypeOnView = 1;
                targetView = viewlamdep.findViewById(R.id.item_home_menu_top_img);
                on = R.id.frag_home_view_lamdep;
                layout = R.layout.tuto_layout_center;
                title = getString(R.string.lamdep);
                des = getString(R.string.tuto1);
                break;
            case 2:
                isViewTypeOnView = 1;
                targetView = viewkhuyenmai.findViewById(R.id.item_home_menu_top_img);
                on = R.id.frag_home_view_khuyenmai;
                layout = R.layout.tuto_layout_center;
                title = getString(R.string.diadiemkhuyenmai);
                des = getString(R.string.tuto2);
                break;
            case 3:
                isViewTypeOnView = 1;
                targetView = viewTintuc.findViewById(R.id.item_home_menu_top_img);
                on = R.id.frag_home_view_tintuc;
                layout = R.layout.tuto_layout_bottom;
                title = getString(R.string.tintuclamdep);
                des = getString(R.string.tuto3);
                break;
            case 4:
                // Steps 4 to 6 target navigation items by resource id through on(), so targetView
                // stays null for them.
                isViewTypeOnView = 0;
                on = R.id.navigation_cart;
                layout = R.layout.tuto_layout;
                title = getString(R.string.bosuutap);
                des = getString(R.string.tuto4);
                break;
            case 5:
                isViewTypeOnView = 0;
                on = R.id.navigation_gift;
                layout = R.layout.tuto_layout;
                title = getString(R.string.quatangdoidiem);
                des = getString(R.string.tuto5);
                break;
            case 6:
                isViewTypeOnView = 0;
                on = R.id.navigation_account;
                layout = R.layout.tuto_layout;
                title = getString(R.string.user_trangcanhan);
                des = getString(R.string.tuto6);
                break;
            case 7:
                isViewTypeOnView = 1;
                targetView = imgSearch;
                on = R.id.frag_home_img_search;
                layout = R.layout.tuto_layout_top;
                title = getString(R.string.timkiemnhanhchong);
                des = getString(R.string.tuto7);
                break;
            default:
                // Saving the flag makes later runs of tutorialRunnable stop after scrolling, so
                // the tutorial appears only until it has been completed once.
                Pref.SaveBooleanObject("SAVE_FIRST_TUTORIAL", true, getActivity());
                return;
        }
        // The two branches differ only in how the highlight is targeted: onViewItem with a found
        // view, or on with an id.
        if (isViewTypeOnView == 1) {
            tutoShowcase = TutoShowcase.from(getActivity())
                    .setFitsSystemWindows(true)
                    .setContentViewTitleDes(layout, R.id.tuto_layout_tv_title, R.id.tuto_layout_tv_dess, title, des)
                    .onViewItem(targetView)
                    .addCircle()
                    .withBorder()
                    .onClick(new View.OnClickListener() {
                        // Tapping the highlight or the content block dismisses the showcase and
                        // calls showTuto again, which is how the chain advances one step per tap.
                        @Override
                        public void onClick(View v) {
                            tutoShowcase.dismiss();
                            showTuto();
                        }
                    })
                    .onClickContentView(R.id.tuto_layout_linear, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tutoShowcase.dismiss();
                            showTuto();
                        }
                    }).show();
        } else {
            tutoShowcase = TutoShowcase.from(getActivity())
                    .setFitsSystemWindows(true)
                    .setContentViewTitleDes(layout, R.id.tuto_layout_tv_title, R.id.tuto_layout_tv_dess, title, des)
                    .on(on)
                    .addCircle()
                    .withBorder()
                    .onClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tutoShowcase.dismiss();
                            showTuto();
                        }
                    })
                    .onClickContentView(R.id.tuto_layout_linear, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tutoShowcase.dismiss();
                            showTuto();
                        }
                    }).show();
        }
    }

    /**
     * Gives each item left, top and right offsets equal to margin, and a fixed 3-pixel bottom
     * offset.
     */
    public class MarginRecyclerView extends RecyclerView.ItemDecoration {
        private int margin;

        public MarginRecyclerView(Context context, int margin) {
            this.margin = margin;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(margin, margin, margin, 3);
        }
    }
}
