/*
 * Builds a view for one ad object and puts it into a given container, all from the constructor.
 * bindAd checks the runtime type: Google app-install or content native ad, Facebook native ad, an
 * e, or a Facebook AdView banner. Each inflate method picks a layout from layoutType, fills it
 * through its bind method and passes it to addToContainer. style chooses the call-to-action
 * animation. The bounce field carries any animation started during binding to addToContainer,
 * which stores it on the container so that the next ad placed there can stop it.
 */
package com.video.videodownloader.ad;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.video.videodownloader.widget.FlashButton;
import com.xinmei.space.ad.d;
import com.xinmei.space.ad.e;

import java.util.ArrayList;
import java.util.List;

import video.tubr.vmaet.videodownloader.R;

public class NativeAdRenderer {
    /**
     * Read only by bindAppInstallAd and bindContentAd. bindKoalaAd and banners ignore it.
     */
    int style;
    /**
     * Selects the layout resource. Each inflate method has its own mapping; values it does not
     * match fall back to that method's default layout.
     */
    int layoutType;
    LayoutInflater inflater;
    ViewGroup container;
    /**
     * Stays null unless a bounce animation started in this renderer, for example for Facebook ads,
     * banners or flash styles.
     */
    YoYo.YoYoString bounce;

    /**
     * The fields must be assigned and the inflater obtained before bindAd, because the inflate
     * methods read layoutType, style, inflater and container. An object of an unmatched type,
     * including null, leaves the container as it was.
     */
    public NativeAdRenderer(Context context,Object object, ViewGroup container, int layoutType, int style) {
        this.style = style;
        this.container = container;
        this.layoutType = layoutType;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bindAd(object);
    }

    public void bindAppInstallAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {

        nativeAppInstallAd.getVideoController();
        // Asset views are registered with the ad view first, then filled, and setNativeAd comes
        // last, after every asset is in place.
        adView.setHeadlineView(adView.findViewById(R.id.native_ad_title));
        adView.setBodyView(adView.findViewById(R.id.native_ad_text));
        adView.setCallToActionView(adView.findViewById(R.id.callToActionBtn));
        adView.setIconView(adView.findViewById(R.id.native_ad_icon_image));
        adView.setMediaView(adView.findViewById(R.id.native_ad_main_image));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        TextView callButton = (TextView) adView.getCallToActionView();
        callButton.setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        // style 1 bounces the button until the ad is replaced; 2 and 3 flash it only when the
        // layout uses a FlashButton; any other style leaves it still.
        if(style==1){
            bounce = YoYo.with(Techniques.Bounce).duration(1000).repeat(YoYo.INFINITE).playOn(callButton);
        }
        if(style==2||style==3){
            if(callButton instanceof FlashButton){
                FlashButton button = (FlashButton) callButton;
                button.setRepeatCount(ValueAnimator.INFINITE);
                button.startFlashing();
            }
        }
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Follows the same steps as bindAppInstallAd, but registers a logo view in the icon slot
     * instead of an icon view.
     */
    public void bindContentAd(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.native_ad_title));
        adView.setMediaView(adView.findViewById(R.id.native_ad_main_image));
        adView.setBodyView(adView.findViewById(R.id.native_ad_text));
        adView.setCallToActionView(adView.findViewById(R.id.callToActionBtn));
        adView.setLogoView(adView.findViewById(R.id.native_ad_icon_image));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());

        TextView callButton = (TextView) adView.getCallToActionView();
        callButton.setText(nativeContentAd.getCallToAction());
        if(style==1){
            bounce = YoYo.with(Techniques.Bounce).duration(1000).repeat(YoYo.INFINITE).playOn(callButton);
        }

        if(style==2||style==3){
            if(callButton instanceof FlashButton){
                FlashButton button = (FlashButton) callButton;
                button.setRepeatCount(ValueAnimator.INFINITE);
                button.startFlashing();
            }
        }
        // The logo is optional. Null hides the view; otherwise the view is filled and set to
        // VISIBLE explicitly.
        NativeAd.Image logoImage = nativeContentAd.getLogo();
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Only the text fields are filled here. The icon ImageView and cover MediaView are passed to
     * registerViewForInteraction together with the root view.
     */
    private void bindFacebookAd(com.facebook.ads.NativeAd ad, View adView) {
        ImageView adIcon = adView.findViewById(R.id.native_ad_icon_image);
        TextView adTitle = adView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView adCover = adView.findViewById(R.id.native_ad_main_image);
        TextView adBody = adView.findViewById(R.id.native_ad_text);
        TextView adCallToAction = adView.findViewById(R.id.callToActionBtn);

        adTitle.setText(ad.getAdHeadline());
        adBody.setText(ad.getAdBodyText());
        adCallToAction.setText(ad.getAdCallToAction());

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The layout is freshly inflated for each ad, so the AdChoices container starts empty
        // before this view is added.
        AdChoicesView adChoicesView = new AdChoicesView(adView.getContext(), ad, true);
        adChoicesContainer.addView(adChoicesView);

        // The cover is not in this list; it goes to registerViewForInteraction as its own argument,
        // next to the root view and icon.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adCallToAction);
        clickableViews.add(adIcon);
        clickableViews.add(adTitle);
        clickableViews.add(adBody);

        ad.registerViewForInteraction(adView, adCover, adIcon, clickableViews);
    }

    private void bindKoalaAd(e ad, View adView) {
        // When ad or its e() is null, nothing is filled and nothing is registered, but
        // inflateKoalaAd still adds the empty layout to the container.
        if (ad == null || ad.e() == null) {
            return;
        }

        TextView adTitle = adView.findViewById(R.id.native_ad_title);
        TextView adBody = adView.findViewById(R.id.native_ad_text);
        TextView adCallToAction = adView.findViewById(R.id.callToActionBtn);
        ImageView iconImageView = adView.findViewById(R.id.native_ad_icon_image);
        ImageView coverImageView = adView.findViewById(R.id.native_ad_main_image);

        String title = ad.o();
        String desc = ad.g();
        String action = ad.d();

        adTitle.setText(title);
        adBody.setText(desc);
        adCallToAction.setText(action);
        // Both images load through Glide with center crop, a placeholder shown while loading, and
        // RGB_565 decoding.
        Glide.with(com.xinmei.space.ad.d.a)
                .load(ad.h())
                .apply(new RequestOptions().centerCrop()
                        .placeholder(R.mipmap.video_default)
                        .format(DecodeFormat.PREFER_RGB_565))
                .into(iconImageView);

        // The cover address is read from the map returned by e() under the key 1200x628 and cast
        // to String.
        Glide.with(com.xinmei.space.ad.d.a)
                .load((String) ad.e().get("1200x628"))
                .apply(new RequestOptions().centerCrop()
                        .placeholder(R.mipmap.video_default)
                        .format(DecodeFormat.PREFER_RGB_565))
                .into(coverImageView);

        // This ad type always bounces its call-to-action, whatever style is, until it is replaced.
        bounce = YoYo.with(Techniques.Bounce).duration(1000).repeat(YoYo.INFINITE).playOn(adCallToAction);

        // Unlike the Facebook path, the cover image and all the text views go into a single
        // clickable list.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adTitle);
        clickableViews.add(adBody);
        clickableViews.add(iconImageView);
        clickableViews.add(coverImageView);
        clickableViews.add(adCallToAction);

        // Both callback methods are empty, so calls to a or b have no effect.
        com.xinmei.space.ad.d.a(ad, adView, new com.xinmei.space.ad.a.b.a_2() {
            @Override
            public void a(String error) {

            }

            @Override
            public void b(String viewType) {

            }
        }, clickableViews);
    }

    /**
     * Types are tested in order, and only the first match runs. The AdView banner is added as it
     * is, with no inflation and no binding.
     */
    private void bindAd(Object ad) {
        if (ad instanceof NativeAppInstallAd) {
            inflateAppInstallAd((NativeAppInstallAd) ad);
        } else if (ad instanceof NativeContentAd) {
            inflateContentAd((NativeContentAd) ad);
        } else if (ad instanceof com.facebook.ads.NativeAd){
            inflateFacebookAd((com.facebook.ads.NativeAd) ad);
        } else if(ad instanceof e) {
            inflateKoalaAd((e)ad);
        }else if(ad instanceof AdView){
            //Banner 广告
            AdView bannerAd=(AdView)ad;
            addToContainer(bannerAd);
        }
    }


    /**
     * For example, layoutType 1 gives the _small layout, 3 gives _home, 4 gives the result-bottom
     * layout, and 5 gives the native banner. Layout type 2 and any unmatched value keep the
     * default layout.
     */
    private void inflateAppInstallAd(NativeAppInstallAd nativeAppInstallAd) {
        int layoutId=R.layout.admob_install_native_ad_layout;
        if(layoutType==1){
            layoutId=R.layout.admob_install_native_ad_layout_small;
        }else if(layoutType==3){
            layoutId=R.layout.admob_install_native_ad_layout_home;
        }else if(layoutType==4){
            //结果页的广告时，使用另外一个布局
            layoutId=R.layout.admob_install_native_ad_layout_plan_read_result_bottom;
        }else if(layoutType==5){
            layoutId=R.layout.admob_native_banner_install_ad_layout;
        }

        // The layout's root must be a NativeAppInstallAdView, or this cast throws. Inflating with
        // a null parent drops the root's layout_* attributes.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) inflater.inflate(layoutId, null);
        bindAppInstallAd(nativeAppInstallAd, adView);
        addToContainer(adView);
    }

    private void inflateContentAd(NativeContentAd nativeContentAd) {
        int layoutId=R.layout.admob_content_native_ad_layout;
        if(layoutType==1){
            layoutId=R.layout.admob_content_native_ad_layout_small;
        }else if(layoutType==3){
            layoutId=R.layout.admob_content_native_ad_layout_home;
        }else if(layoutType==4){
            //结果页的广告时，使用另外一个布局
            layoutId=R.layout.admob_content_native_ad_layout_plan_read_result_bottom;
        }else if(layoutType==5){
            layoutId=R.layout.admob_native_banner_content_ad_layout;
        }

        NativeContentAdView adView = (NativeContentAdView) inflater.inflate(layoutId, null);
        bindContentAd(nativeContentAd, adView);
        addToContainer(adView);
    }

    private void inflateFacebookAd(com.facebook.ads.NativeAd facebookAd) {
        // Layout type 1 maps to _small, 3 and 4 map to _home, and 2, 5 and any other value map to
        // fb_native_ad_layout.
        int layoutId=R.layout.fb_native_ad_layout_home;
        if(layoutType==1){
            layoutId=R.layout.fb_native_ad_layout_small;
        }else if(layoutType==3||layoutType==4){
            layoutId=R.layout.fb_native_ad_layout_home;
        }else{
            layoutId= R.layout.fb_native_ad_layout;
        }
        View adView = inflater.inflate(layoutId, null);
        bindFacebookAd(facebookAd, adView);
        addToContainer(adView);
    }

    private void inflateKoalaAd(e koalaAd) {
        // Layout type 1 gives _small, 3 gives _home, 4 gives the result-bottom layout, and 5 gives
        // the native banner. Layout type 2 and any other value fall to koala_native_ad_layout.
        int layoutId=R.layout.koala_native_ad_layout_home;
        if(layoutType==1){
            layoutId=R.layout.koala_native_ad_layout_small;
        }else if(layoutType==3) {
            layoutId = R.layout.koala_native_ad_layout_home;
        }else if(layoutType==4){
            //结果页的广告时，使用另外一个布局
            layoutId=R.layout.koala_native_ad_layout_plan_read_result_bottom;
        }else if(layoutType==5){
            layoutId=R.layout.koala_native_banner_content_ad_layout;
        }else{
            layoutId= R.layout.koala_native_ad_layout;
        }
        View adView = inflater.inflate(layoutId,null);
        bindKoalaAd(koalaAd, adView);
        addToContainer(adView);
    }

    /**
     * Clearing first means the container only ever holds the latest ad. The bounce of the ad it
     * replaces is kept on the container and stopped here.
     */
    private void addToContainer(View adView) {
        // setTag(int, Object) needs a resource id as its key, and R.id.callToActionBtn serves only
        // as that key. The earlier bounce is stopped before its view is removed.
        Object replaced = container.getTag(R.id.callToActionBtn);
        if (replaced != null) {
            ((YoYo.YoYoString) replaced).stop();
        }
        container.removeAllViews();
        container.addView(adView);
        // bounce is stored even when it is null, which clears the tag, so the next ad placed here
        // has nothing to stop.
        container.setTag(R.id.callToActionBtn, bounce);
    }
}
