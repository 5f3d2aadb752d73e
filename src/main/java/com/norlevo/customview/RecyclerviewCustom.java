/*
 * Wraps a RecyclerView in an inflated layout with a SwipeRefreshLayout, a content LinearLayout and
 * a ViewResultLoad status view. Pull-to-refresh, load-more and clicks on the status view are all
 * forwarded to one OnRecyclerViewCustomListener. The XML flags for swipe refresh and load more are
 * read before the layout is inflated, because initView uses them to enable swiping and to attach
 * the scroll listener. Callers then choose a layout manager with one of the set...Scroll methods.
 * setIsLoading(true) stops further onLoadMore calls until it is set back to false.
 */
package com.norlevo.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norlevo.hlibrary.R;

public class RecyclerviewCustom extends FrameLayout {

    /**
     * The constructor's context, used to read attributes and to load the fade animation.
     */
    private Context mcontext;
    public SwipeRefreshLayout swipe;
    /**
     * Both default to false. The one-argument constructor never reads attributes, so a view built
     * from code starts with swiping disabled and no load-more listener.
     */
    private boolean isSwipeRefress,isLoadmore;
    public RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    public ViewResultLoad viewResultLoad;
    private LinearLayout linearContent;
    /**
     * While true, the scroll listener does not call onLoadMore. Only setIsLoading changes it.
     */
    private boolean isLoading = false;
    private OnRecyclerViewCustomListener mListenerEvent;
    /**
     * ITEMS_PER_AD and NUMB_COLUMB are only stored, by setGridScrollNativeAds.
     */
    private int ITEMS_PER_AD = 0;
    private int NUMB_COLUMB = 0;

    public RecyclerviewCustom(Context context) {
        super(context);
        mcontext = context;
        initView();
    }

    public RecyclerviewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        // Must run before initView, because initView reads isSwipeRefress and isLoadmore.
        initAttribute(attrs);
        initView();
    }

    public RecyclerviewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        initAttribute(attrs);
        initView();
    }

    private void initAttribute(AttributeSet attrs){

        // With defStyleAttr and defStyleRes both 0, only the XML tag and the theme supply values.
        // The finally block recycles the array even if a read throws.
        TypedArray a = mcontext.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.Recyclerview_custom,
                0, 0);
        try {
            isSwipeRefress= a.getBoolean(R.styleable.Recyclerview_custom_is_swipe_refress,false);
            isLoadmore= a.getBoolean(R.styleable.Recyclerview_custom_is_load_more,false);
        } finally {
            a.recycle();
        }
    }

    private void initView() {
        // In the layout editor nothing is inflated, so recyclerView, swipe, linearContent and
        // viewResultLoad stay null.
        if(isInEditMode()) return;
        // Because this is passed as the root, the layout is attached under this FrameLayout and
        // the returned view is this same object.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.recyclerview_custom, this);
        linearContent = (LinearLayout) view.findViewById(R.id.recyclerview_custome_linear_content);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerview_custome_rclview);
        initSwipRefress(view);
        // setIsLoadMore(true) later cannot attach the listener by itself; initLoadmore must also
        // be called. Each call to initLoadmore adds one more listener, and each listener calls
        // onLoadMore separately.
        if(isLoadmore) initLoadmore();
        initViewLoadResult(view);
    }

    public void setVerticalScroll(){
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Tells RecyclerView that adapter changes never change its own size, which lets it skip a
        // full relayout for them.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setGridScroll(int numColum,int spaces){
        // Each call adds another decoration, and RecyclerView sums their offsets. Calling this
        // twice with spaces 8 gives 16 px on every side of each item.
        recyclerView.addItemDecoration(new MarginRecyclerView(getContext(), spaces));
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridlayout = new GridLayoutManager(getContext(),numColum);
        recyclerView.setLayoutManager(gridlayout);
    }


    public void setGridScrollNativeAds(int colums, int spaces,int ITEMS_PER_AD,  GridLayoutManager.SpanSizeLookup spanSizeLookup){
        this.ITEMS_PER_AD=ITEMS_PER_AD;
        this.NUMB_COLUMB =colums;
        recyclerView.addItemDecoration(new MarginRecyclerView(getContext(), spaces));
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridlayout = new GridLayoutManager(getContext(),colums);
        // spanSizeLookup decides how many of the colums spans each position takes.
        gridlayout.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(gridlayout);
    }


    public void setListenerEventRecyclerViewCustom(OnRecyclerViewCustomListener mListenerEvent){
        this.mListenerEvent = mListenerEvent;
    }


    public void initViewLoadResult(View view){
        viewResultLoad = (ViewResultLoad)view.findViewById(R.id.view_result_load);
        // A click on the status view is reported as onDisConnectClick.
        viewResultLoad.setListenerClick(new ViewResultLoad.InterfaceNetworkListener() {
            @Override
            public void onclickNetwork() {
                if(mListenerEvent!=null) mListenerEvent.onDisConnectClick();
            }
        });
    }



    private void initSwipRefress(View view){
        swipe = (SwipeRefreshLayout)view.findViewById(R.id.recyclerview_custome_swiperefress);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(mListenerEvent!=null) mListenerEvent.onRefressSwipe();
            }
        });
        // The refresh listener stays registered while swiping is disabled, so enabling the public
        // swipe field later is enough to use it.
        if(!isSwipeRefress) swipe.setEnabled(false);
    }


    public void initLoadmore(){
        if (recyclerView != null ) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // The layout manager is read on each scroll, so one set after initLoadmore
                    // (which the load-more attribute calls during inflation) is used too. A
                    // GridLayoutManager also passes this cast because it extends
                    // LinearLayoutManager.
                    mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Only downward scrolls of more than 20 px in a single callback count. A dy of
                    // 15 or any upward scroll is ignored.
                    if (!isLoading &&  dy > 20 && isLoadmore) {
                        if (mLayoutManager != null) {
                            int totalItemCount = mLayoutManager.getItemCount();
                            int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                            // This fires when the last adapter position is visible. With 10 items,
                            // it fires once findLastVisibleItemPosition returns 9. It repeats on
                            // every further qualifying scroll until isLoading is set to true.
                            if (lastVisibleItem == totalItemCount - 1) {
                                if(mListenerEvent!=null) mListenerEvent.onLoadMore();
                            }
                        }

                    }
                }
            });
        }
    }

    public void setIsLoadMore(boolean loadMore){
        // Only changes the check inside the scroll listener, so it has an effect only if
        // initLoadmore has attached one.
        this.isLoadmore = loadMore;
    }

    public void setIsLoading(boolean isLoadingNew){
        this.isLoading = isLoadingNew;
    }


    public void animationShowContent(){

        // Runs only while the content is not yet visible, so calling this when the content is
        // already shown does nothing.
        if(linearContent!=null && linearContent.getVisibility()!=View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(mcontext, R.anim.fadein100);
            linearContent.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    // The status view is hidden when the fade begins, and the content is made
                    // visible only in onAnimationEnd.
                    viewResultLoad.hideAll();
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    linearContent.setVisibility(VISIBLE);
                }
            });
        }
    }

    /**
     * Gives every item the same margin on all four sides. Neighbouring items end up 2 × margin
     * apart, with a single margin at the edges: spaces 8 gives 16 px between items and 8 px at the
     * borders.
     */
    public class MarginRecyclerView extends RecyclerView.ItemDecoration {

        private int margin;

        public MarginRecyclerView(Context context, int margin) {
            this.margin = margin;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.set(margin, margin, margin, margin);


        }
    }

    /**
     * Implemented by the owner and registered with setListenerEventRecyclerViewCustom. Each
     * callback is made only while a listener is set.
     */
    public interface OnRecyclerViewCustomListener{
        public void onRefressSwipe();
        public void onLoadMore();
        public void onDisConnectClick();
    }
}
