/*
 * Builds one house-ad screen chosen by the starting intent's extras, fills it from AdManager data,
 * and reports back through AdReceiver broadcasts keyed by the intent's unique_id. onCreate checks
 * the view type first, then the page, then the icon flag, and each show method sets the content
 * and calls bind for every ad view. bind's click handler opens the ad, tracks the click when
 * tracking is on, and broadcasts it. The exit page also broadcasts Yes or No, and on that page
 * back counts as No.
 */
package com.prirara.lib.adboost;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirara.lib.R;
import com.prirara.lib.adboost.model.SelfAdData;
import com.prirara.lib.adboost.model.SelfImageInfo;
import com.prirara.lib.adboost.receiver.AdReceiver;
import com.prirara.lib.adboost.receiver.ExitReceiver;

import java.util.List;

import ads.widget.AdClickHandler;
import ads.widget.AdConstants;
import ads.widget.AdFlags;
import ads.widget.AdManager;
import ads.widget.AdSettings;
import ads.widget.AdTracker;
import ads.widget.ImageLoader;

/**
 * Shows the house ad screens that the units start: an interstitial for a page (or an icon's ad),
 * the exit page, the "more" list, the offer list and one offer. Shows, clicks and the exit
 * answer go to the unit's receiver by its unique id.
 */
public class AdActivity extends Activity {
    /**
     * With no view_type extra, or with INTERSTITAL, onCreate falls through to the exit page, the
     * icon ad or the page's interstitial.
     */
    public enum ViewType {
        INTERSTITAL, MORE, OFFER, OFFER_DETAIL
    }

    private String uniqueId;
    private String page;
    /**
     * Set by showExit, so that onBackPressed answers No instead of just closing.
     */
    private boolean exitPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        uniqueId = intent.getStringExtra("unique_id");
        page = intent.getStringExtra("page");
        // The view type is checked first, so MORE, OFFER or OFFER_DETAIL wins over the page and
        // icon extras.
        ViewType viewType = (ViewType) intent.getSerializableExtra("view_type");
        // Selects which offers AdManager returns; the value is 0 when the extra is absent.
        int taskType = intent.getIntExtra("ad_task_type", 0);
        if (viewType == ViewType.MORE) {
            showList(AdManager.getAds(AdConstants.MORE_PLACEMENT), AdConstants.MORE_PLACEMENT,
                    R.string.magic_more_classic_apps, R.string.magic_play_now);
        } else if (viewType == ViewType.OFFER) {
            showList(AdManager.getOffers(taskType), AdConstants.OFFER_PLACEMENT, R.string.magic_offer_tip_title, R.string.magic_offer_start);
        } else if (viewType == ViewType.OFFER_DETAIL) {
            List<SelfAdData> offers = AdManager.getOffers(taskType);
            // Only the first offer is shown; an empty list passes null, which makes showAd finish
            // the activity.
            showAd(offers.isEmpty() ? null : offers.get(0), AdConstants.OFFER_PLACEMENT, R.string.magic_offer_start);
        } else if ("exit".equals(page)) {
            showExit(intent.getBooleanExtra("show_ad", false));
        } else if (intent.getBooleanExtra("icon_show", false)) {
            showAd((SelfAdData) intent.getSerializableExtra("icon_data"), AdConstants.ICON_PLACEMENT, R.string.magic_install);
        } else {
            showAd(AdManager.getAdData(AdConstants.INTERSTITIAL_PLACEMENT, page), AdConstants.INTERSTITIAL_PLACEMENT,
                    R.string.magic_install);
        }
        // showAd finishes when it has no ad, so no shown event is sent then; list screens and the
        // exit page always report shown, even with an empty list.
        if (!isFinishing()) {
            AdReceiver.send(this, uniqueId, AdReceiver.SHOWN);
        }
    }

    /**
     * One ad with its button and a close button; with no ad there is nothing to show.
     */
    private void showAd(SelfAdData data, String placement, int buttonText) {
        // A null ad (no data for the page, no offers, or no icon data) closes the screen before
        // any layout is set.
        if (data == null) {
            finish();
            return;
        }
        setContentView(R.layout.magic_interstitial_p);
        bind(findViewById(R.id.magic_nativeLayout), data, placement, buttonText);
        findViewById(R.id.magic_closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showExit(boolean showAd) {
        exitPage = true;
        setContentView(R.layout.magic_exit_1);
        // With show_ad false, the exit page skips the ad lookup and hides the ad area.
        SelfAdData data = showAd ? AdManager.getAdData(AdConstants.INTERSTITIAL_PLACEMENT, page) : null;
        if (data != null) {
            bind(findViewById(R.id.magic_nativeLayout), data, AdConstants.INTERSTITIAL_PLACEMENT, R.string.magic_install);
        } else {
            findViewById(R.id.magic_nativeLayout).setVisibility(View.GONE);
        }
        findViewById(R.id.magic_yesBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(ExitReceiver.YES);
            }
        });
        findViewById(R.id.magic_noBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(ExitReceiver.NO);
            }
        });
    }

    private void showList(List<SelfAdData> ads, String placement, int title, int buttonText) {
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextColor(0xFF212121);
        list.addView(titleView);
        for (SelfAdData data : ads) {
            // The row is inflated with list as its parent for layout params, but it is attached
            // only by the addView below.
            View row = getLayoutInflater().inflate(R.layout.magic_native_1, list, false);
            bind(row, data, placement, buttonText);
            list.addView(row);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.addView(list);
        setContentView(scrollView);
    }

    /**
     * Fills an ad view (the magic_native_1 ids): title, description, its landscape image (or
     * icon), and the button; the view and its button open the ad.
     */
    private void bind(View view, final SelfAdData data, final String placement, int buttonText) {
        ((TextView) view.findViewById(R.id.magic_adTitle)).setText(data.title);
        ((TextView) view.findViewById(R.id.magic_adDesc)).setText(data.sdesc);
        // Picks a random landscape image and saves its path in data.res for click tracking; when
        // there is none, res keeps any earlier value and the icon URL is loaded instead.
        SelfImageInfo image = data.getRandomImageByType("l");
        if (image != null) {
            data.res = image.imgurl;
        }
        // A landscape image path is joined to AdSettings.imageBaseUrl, while the icon URL is
        // passed as it is.
        ImageLoader.getInstance().load(image == null ? data.iconurl : AdSettings.buildUrl(AdSettings.imageBaseUrl, image.imgurl),
                view.findViewById(R.id.magic_adMedia));
        TextView button = view.findViewById(R.id.magic_adAction);
        button.setText(buttonText);
        // One handler serves both the whole view and its button, so either one opens the ad,
        // tracks the click when tracking is on, and broadcasts CLICKED.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdClickHandler.handle(AdActivity.this, data, placement);
                if (AdFlags.trackingEnabled) {
                    AdTracker.track(placement, data.res, AdTracker.CLICK, page, data.pkgname);
                }
                AdReceiver.send(AdActivity.this, uniqueId, AdReceiver.CLICKED);
            }
        };
        view.setOnClickListener(click);
        button.setOnClickListener(click);
    }

    /**
     * Broadcasts the exit answer before finishing, so that ExitReceiver turns it into onAdReady or
     * onAdDismissed.
     */
    private void answer(String event) {
        AdReceiver.send(this, uniqueId, event);
        finish();
    }

    @Override
    public void onBackPressed() {
        // On the exit page, back counts as No; on the other screens it just closes.
        if (exitPage) {
            answer(ExitReceiver.NO);
        } else {
            super.onBackPressed();
        }
    }
}
