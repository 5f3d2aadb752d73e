/*
 * Shows one redeemed gift from the history, passed as a Serializable extra keyed by
 * HistoryGiftObj's class name. initView copies the entry's point, date and link, and its gift's
 * image, title, sponsor and description, into the bound views. Without the extra the views keep
 * their layout content. The web view is configured and loaded only when link_gift is non-empty.
 */
package com.melrovik.hip.at;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.android.R;
import com.melrovik.hip.interfaces.WebClient;
import com.melrovik.hip.model.HistoryGiftObj;
import com.melrovik.hip.util.Utils;

public class AtHistoryGiftDetails extends AtBase {
    private String tag = "AtHistoryGiftDetails";
    private HistoryGiftObj historyGiftObj;

    @BindView(R.id.at_history_gift_details_tv_title)
    TextView tvTitleGift;
    @BindView(R.id.at_history_gift_details_tv_sponser)
    TextView tvSponser;
    @BindView(R.id.at_history_gift_details_tv_point)
    TextView tvPoint;
    @BindView(R.id.at_history_gift_details_tv_you_use)
    TextView tvYouUse;
    @BindView(R.id.at_history_gift_details_tv_you_use_title)
    TextView tvYouUseTitle;
    @BindView(R.id.at_history_gift_details_tv_date)
    TextView tvDate;
    @BindView(R.id.at_history_gift_details_webview)
    WebView wb;
    @BindView(R.id.at_history_gift_details_tv_description)
    TextView tvDesGift;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_history_gift_details);

        ButterKnife.bind(this);
        // Read after ButterKnife.bind and before initView, because initView needs both the bound
        // fields and this object.
        historyGiftObj = (HistoryGiftObj) getIntent().getSerializableExtra(HistoryGiftObj.class.getName());
        initView();
        initTitleBack(getString(R.string.lichsudoiqua));

    }

    private void initView(){
        if(historyGiftObj != null){
            setupBannerSlider(R.id.at_history_gift_details_slider
                    , historyGiftObj.gift.image);
            tvTitleGift.setText(historyGiftObj.gift.title);
            tvSponser.setText(getString(R.string.taitroboi) + " " + historyGiftObj.gift.sponsor);
            // tvPoint shows the value through Utils.NubmerFormatText, while the sentence below
            // inserts the raw number.
            tvPoint.setText(Utils.NubmerFormatText(historyGiftObj.point));
            tvYouUse.setText(getString(R.string.bandasudung) + " " + historyGiftObj.point + " " + getString(R.string.diemdedoi));
            tvYouUseTitle.setText(historyGiftObj.gift.title);

            String dateTime = Utils.getDateTimeHour(historyGiftObj.created_at, this);
            tvDate.setText(dateTime);


            // Without a link the web view keeps the visibility set in the layout.
            if(!TextUtils.isEmpty(historyGiftObj.link_gift)){
                initWebview();
            }

            tvDesGift.setText(historyGiftObj.gift.description);
        }
    }

    /**
     * Shows the web view and enables JavaScript. It fits the page to the view width through
     * overview mode and a wide viewport and turns on built-in zoom. It then loads link_gift, with
     * WebClient handling navigation.
     */
    private void initWebview(){
        wb.setVisibility(View.VISIBLE);
        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setLoadWithOverviewMode(true);
        wb.getSettings().setUseWideViewPort(true);
        wb.getSettings().setBuiltInZoomControls(true);

        wb.getSettings().setPluginState(WebSettings.PluginState.ON);
        wb.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);

        wb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        wb.loadUrl(historyGiftObj.link_gift);
        wb.setWebViewClient(new WebClient());
    }

}
