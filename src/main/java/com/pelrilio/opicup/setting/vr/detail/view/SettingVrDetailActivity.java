/*
 * Shows one 360-degree scene in a VrPanoramaView and plays its audio. The image comes from an
 * asset named after the intent's scene type, or, if anything on that asset path throws, it is
 * downloaded with Picasso from the intent's image URL. The toggle flips challengeMode, which swaps
 * the asset for a fixed challenge image. Turning it on shows a dialog whose button reveals the
 * play control and plays a bundled sound effect; turning it off hides the control and releases
 * both players. The play control streams the TTS URL and toasts the TTS text. introPlayer and
 * ttsPlayer are shared by these handlers and onDestroy, which releases whichever are still held.
 */
package com.pelrilio.opicup.setting.vr.detail.view;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.dialog.CustomDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.io.InputStream;

/**
 * VR 360 일 기본화면
 * VR 설정 > VR view
 **/
public class SettingVrDetailActivity extends AppCompatActivity {

    /**
     * Remote panorama URL, used only when the asset cannot be loaded.
     */
    private String img360Url = "";
    private String ttsUrl = "";
    private String ttsContent = "";
    /**
     * Base name of the asset to show; for example "room2" opens "room2.png".
     */
    private String sceneType = "";
    /**
     * Flipped only by toggleAction; while true, loadPanorama ignores sceneType.
     */
    private boolean challengeMode = false;

    /**
     * Kept in a field so toggleAction and onDestroy can stop and release it.
     */
    private MediaPlayer introPlayer;
    private MediaPlayer ttsPlayer;
    /**
     * Picasso keeps only a weak reference to a Target, so this field keeps the callback alive
     * until the download finishes.
     */
    private Target panoramaTarget;

    @BindView(R.id.vrpanoramaview)
    VrPanoramaView vrPanoramaView;

    @BindView(R.id.button_settingvrdetail_toggle)
    Button toggleButton;

    @BindView(R.id.button_settingvrdetail_play)
    ImageButton playButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_vr_detail);
        ButterKnife.bind(this);


        //기본 데이터
        sceneType = getIntent().getStringExtra("type");
        //Full Url
        img360Url = getIntent().getStringExtra("img_360_url");
        String img_360_expert_url = getIntent().getStringExtra("img_exp_360_url");
        //TTS Url
        ttsUrl = getIntent().getStringExtra("tts_url");
        ttsContent = getIntent().getStringExtra("tts_content");

        // Turns off the widget's own info, fullscreen and stereo buttons.
        vrPanoramaView.setInfoButtonEnabled(false);
        vrPanoramaView.setFullscreenButtonEnabled(false);
        vrPanoramaView.setStereoModeButtonEnabled(false);

        // Must run after sceneType and img360Url are read, since loadPanorama uses both.
        loadPanorama();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Paired with resumeRendering in onResume.
        vrPanoramaView.pauseRendering();

    }

    @Override
    protected void onResume() {
        super.onResume();

        vrPanoramaView.resumeRendering();

    }

    @Override
    protected void onDestroy() {
        // Clears the flag that playIntroSound sets; clearing it is harmless if it was never set.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        vrPanoramaView.shutdown();
        // Each player is stopped, released and nulled, so a later check sees null instead of a
        // released player.
        if(introPlayer != null) {
            introPlayer.stop();
            introPlayer.release();
            introPlayer = null;
        }

        if(ttsPlayer != null) {
            ttsPlayer.stop();
            ttsPlayer.release();
            ttsPlayer = null;
        }

        super.onDestroy();
    }




    @OnClick(R.id.button_settingvrdetail_exit)
    public void exitAction() {

        finish();
    }


    @OnClick(R.id.button_settingvrdetail_play)
    public void soundPlayAction() {

        ((View) playButton.getParent()).setVisibility(View.INVISIBLE);

        // prepare() is synchronous and blocks until the audio at ttsUrl is ready. On an
        // IOException, start() is skipped, the player is released and the play button shows again.
        if(ttsPlayer != null) {
            // Drops the player from the previous tap before a new one takes its place.
            ttsPlayer.release();
        }
        ttsPlayer = new MediaPlayer();
        try {

            ttsPlayer.setDataSource(ttsUrl);
            ttsPlayer.prepare();
            ttsPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    // Stops playback and shows the play control again; the player stays referenced
                    // until the next tap or onDestroy.
                    mp.stop();
                    ((View) playButton.getParent()).setVisibility(View.VISIBLE);
                }
            });

            ttsPlayer.start();


        } catch(IOException e) {
            e.printStackTrace();
            ttsPlayer.release();
            ttsPlayer = null;
            ((View) playButton.getParent()).setVisibility(View.VISIBLE);
        }

        // Runs whether or not playback started, including after an IOException.
        Toast.makeText(this, ttsContent, Toast.LENGTH_LONG).show();
    }


    @OnClick(R.id.button_settingvrdetail_toggle)
    public void toggleAction() {


        // Flips the flag and tests the new value: false becomes true and takes this branch, true
        // becomes false and takes the else branch.
        if( challengeMode ^= true ) {


            toggleButton.setText(getApplicationContext().getString(R.string.setting_vr_detail_activity_01));
            // Empty title, a message and a single confirm button; only onButtonClick below does
            // anything.
            final CustomDialog dialog = new CustomDialog(this, "", getApplicationContext().getString(R.string.setting_vr_detail_activity_02), getApplicationContext().getString(R.string.common_confirm));
            // With back and outside taps blocked, the dialog can only be closed through its
            // button.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setListener(new CustomDialog.CustomDialogListener() {

                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {

                }

                @Override
                public void onButtonClick() {

                    ((View) playButton.getParent()).setVisibility(View.VISIBLE);

                    playIntroSound();
                }

            });

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

        } else {

            // Hides the play control and ends any intro or TTS playback that is still running.
            toggleButton.setText(getApplicationContext().getString(R.string.setting_vr_detail_activity_03));
            ((View) playButton.getParent()).setVisibility(View.INVISIBLE);
            if(introPlayer != null) {
                introPlayer.stop();
                introPlayer.release();
                introPlayer = null;
            }
            if(ttsPlayer != null) {
                ttsPlayer.stop();
                ttsPlayer.release();
                ttsPlayer = null;
            }
        }

        // Both branches reload, so the panorama always matches the new challengeMode.
        loadPanorama();
    }



    public void playIntroSound() {

        // MediaPlayer.create returns an already prepared player, so start can follow without
        // prepare.
        introPlayer = MediaPlayer.create(this, R.raw.vr_noise_soundeffect);
        introPlayer.seekTo(0);
        introPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                mp.stop();
                ((View) playButton.getParent()).setVisibility(View.VISIBLE);
            }
        });
        introPlayer.start();

        // This flag stays set when challenge mode is turned off; only onDestroy clears it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    // Loads the panorama from the assets, falling back to the remote image URL.
    private void loadPanorama() {

        // Also captured by the Picasso callback, so the fallback image uses the same mono setting.
        VrPanoramaView.Options options = new VrPanoramaView.Options();
        AssetManager assetManager = getAssets();
        InputStream istr = null;

        try {

            // Challenge mode always uses this one asset, whatever the scene type.
            if(challengeMode) {
                istr = assetManager.open("room1challenge.png");
            } else {
                istr = assetManager.open(sceneType + ".png");
            }

            if(istr != null) {
                // TYPE_MONO treats the bitmap as a single equirectangular image rather than a
                // stereo pair.
                options.inputType = VrPanoramaView.Options.TYPE_MONO;

                Bitmap bitmap = BitmapFactory.decodeStream(istr);
                vrPanoramaView.loadImageFromBitmap(bitmap, options);
                istr.close();
            }

        } catch(Exception e) {

            // Fallback path: a missing asset makes open throw, and the image is fetched from
            // img360Url instead.
            panoramaTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    vrPanoramaView.loadImageFromBitmap(bitmap, options);
                }
                @Override
                public void onBitmapFailed(Exception e, Drawable placeHolderDrawable) {             }
                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            Picasso.get().load(img360Url).into(panoramaTarget);

            e.printStackTrace();
        }
    }


}
