/*
 * Provides the screen for writing a new speaking script or viewing and editing a saved one. A
 * script has a topic, up to five tags and body text. The text can be read aloud by text-to-speech,
 * filled from photographed text, and practised by recording WAV answers. An "usid" extra in the
 * host activity's intent sets the starting state: without it the fragment opens in edit mode for a
 * new script; with it the script is loaded through the presenter, its recordings are listed and
 * the view stays read-only until the edit button is pressed. setEditMode is the single switch that
 * swaps buttons and enables fields, and photos pass from camera or gallery through a crop activity
 * into a background Vision request whose text is appended to the content.
 */
package com.pelrilio.opicup.script.add.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.GoogleTtsPlayer;
import com.pelrilio.opicup.common.util.SpaceItemDecoration;
import com.pelrilio.opicup.common.util.WavRecorder;
import com.pelrilio.opicup.common.view.dialog.CustomDialog;
import com.pelrilio.opicup.common.view.dialog.PictureDialog;
import com.pelrilio.opicup.script.detail.model.entity.Script;
import com.pelrilio.opicup.script.selectplaylist.model.entity.PlayList;

import app.scriptadd.presenter.ScriptAddPresenter;
import app.answer.model.AnswerRecord;
import app.answer.remote.AnswerRemoteImpl;
import app.playlist.presenter.SelectPlayListPresenter;
import app.playlist.repository.PlayListRepository;
import app.playlist.repository.source.PlayListLocalDataSource;
import app.playlist.repository.source.PlayListRemoteDataSource;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import mabbas007.tagsedittext.TagsEditText;

import static android.app.Activity.RESULT_OK;
import static com.google.common.base.Preconditions.checkNotNull;

public class ScriptAddFragment extends Fragment {

    /**
     * Lists the newest recordings of this script and plays one at a time through a single
     * ExoPlayer, which the fragment also pauses and releases.
     */
    class ScriptAddAdapter extends RecyclerView.Adapter<ScriptAddAdapter.VoiceItemViewHolder> {
        Context context;
        /**
         * Created on the first tap and created again by each playVoice call; the fragment pauses
         * it in onClickListen and setEditMode and releases it in onDestroyView.
         */
        SimpleExoPlayer player;
        DefaultDataSourceFactory dataSourceFactory;

        int itemLayoutId;

        List<AnswerRecord> items;

        /**
         * Adapter position of the recording last started, or -1 before any playback; the click
         * handler compares it with the tapped position to decide between pausing and switching.
         */
        int playingPosition = -1;

        public ScriptAddAdapter(Context context, List<AnswerRecord> items, int itemLayoutId) {
            this.context = context;
            this.items = items;
            this.itemLayoutId = itemLayoutId;
        }

        public class VoiceItemViewHolder extends RecyclerView.ViewHolder {
            ImageButton listenButton;
            TextView timeTextView;

            public VoiceItemViewHolder(View itemView) {
                super(itemView);
                listenButton = itemView.findViewById(R.id.button_scriptpractice_listenmyvoice);
                timeTextView = itemView.findViewById(R.id.textview_scriptpractice_time);
                CardView cardView  = itemView.findViewById(R.id.cardview_scriptaddpractice);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull final ScriptAddAdapter.VoiceItemViewHolder holder, int position) {
            // index is a final copy so the click listener uses the position this row was bound
            // with.
            final AnswerRecord item = items.get(position);
            final int index = position;

            // strip the leading 20 characters and the extension, leaving the timestamp
            String userDate = item.getKey().substring(20);
            // Removing the last four characters drops the ".wav" extension that onClickVoiceRecord
            // adds, so this parsing depends on names being a 20-character prefix followed by the
            // 14-digit fileNameFormat stamp.
            userDate = userDate.substring(0, userDate.length() - 4);
            // the seconds part is read but not shown
            userDate.substring(12, 14);

            // The stamp yyyyMMddHHmmss becomes "yyyy.MM.dd  HH:mm". Characters 0-4 are the year,
            // 4-6 the month, 6-8 the day, 8-10 the hour and 10-12 the minute.
            userDate = userDate.substring(0, 4) +  "." + userDate.substring(4, 6) + "."
                    + userDate.substring(6, 8) + "  " + userDate.substring(8, 10) + ":"
                    + userDate.substring(10, 12);

            // The value is the duration string from getAudioDuration; a recording whose duration
            // could not be read shows the date alone.
            if(item.getValue() != null){
                userDate = userDate + " / " + item.getValue();
            }
            holder.timeTextView.setText(userDate);

            // only listen button
            holder.listenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View v) {
                        // The bare listenButton here is the fragment's text-to-speech button, not
                        // this row's, so running speech is stopped and that button's idle icon
                        // restored before a recording plays.
                        if(audioPlayer.mediaPlayer.isPlaying()) {
                            audioPlayer.mediaPlayer.stop();
                            listenButton.setImageResource(R.drawable.ic_sound_n);
                            listenButton.setBackgroundResource(R.drawable.script_add_play_background);
                        }
                        // First tap on any row: a player is created, and the tapped file starts
                        // when nothing has been played yet; playVoice then replaces that new
                        // player with its own.
                        if(player == null){
                            player = ExoPlayerFactory.newSimpleInstance(getContext());
                            if(playingPosition == -1){
                                playVoice(item.getKey());
                                playingPosition = index;
                            }
                        }else if(player.getPlayWhenReady() && player.getPlaybackState() != Player.STATE_ENDED){
                            if(playingPosition == index){
                                player.setPlayWhenReady(false);
                            }
                            else{
                                playVoice(item.getKey());
                                playingPosition = index;
                            }
                        }else{
                            playVoice(item.getKey());
                            playingPosition = index;
                        }

                    }
            });

        }

        @NonNull
        @Override
        public ScriptAddAdapter.VoiceItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, null);
            return new ScriptAddAdapter.VoiceItemViewHolder(itemView);
        }

        /**
         * Plays a file from the app's voice folder under Downloads, releasing any earlier player
         * so only one recording sounds at a time; a toast reports a missing file.
         */
        public void playVoice(String voiceFileName){
            // Keeps the screen on during playback; onDestroyView clears this flag again.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            File localFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/OPIcUP/voice/" +  voiceFileName);
            if(localFile.exists()) {
                if(player != null) player.release();
                player = ExoPlayerFactory.newSimpleInstance(getContext());

                String userAgent = Util.getUserAgent(getContext(), getContext().getString(R.string.app_name));
                dataSourceFactory = new DefaultDataSourceFactory(getContext(), userAgent, null);
                // The absolute path is parsed as a Uri without a scheme, which ExoPlayer's default
                // data source reads as a local file.
                ProgressiveMediaSource audioSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(localFile.getAbsolutePath()));
                player.prepare(audioSource);
                player.setPlayWhenReady(true); // Setting play_when_ready to true, ExoPlayer will start playing the media when the player is prepared
            }else{
                Toast.makeText(context, "File doesn't exist!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


    }

    public ScriptAddFragment() {
    }

    /**
     * Request codes passed to startActivityForResult and told apart in onActivityResult.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Used by selectTopic, which starts the topic picker from the host activity; onActivityResult
     * reads the new ttid and ttcontent for this code.
     */
    static final int REQUEST_NEW_TOPIC = 100;
    private static final int REQUEST_CROP_PHOTO = 3;
    private static final int REQUEST_IMAGE_GALLERY = 2;

    @BindView(R.id.edittext_scriptadd_content) EditText contentEditText;
    @BindView(R.id.textview_scriptadd_topic) TextView topicTextView;
    @BindView(R.id.button_scriptadd_camera) ImageButton ocrButton;
    @BindView(R.id.imageview_scriptadd_down) ImageView downImageView;

    @BindView(R.id.button_scriptadd_link) Button editButton;
    @BindView(R.id.button_scriptadd_save) Button saveButton;
    @BindView(R.id.button_scriptadd_remove) Button removeButton;
    @BindView(R.id.button_scriptadd_update) Button updateButton;
    @BindView(R.id.button_scriptadd_listen) ImageButton listenButton;
    @BindView(R.id.button_scriptadd_voicerecord) ImageButton voiceRecordButton;
    @BindView(R.id.textview_scriptadd_contentcount) TextView contentCount;
    @BindView(R.id.textview_scriptadd_contenttime) TextView contentTime;
    @BindView(R.id.edittext_scriptadd_tag) TagsEditText tagEditText;

    @BindView(R.id.relativelayout_scriptadd_practicedesc) RelativeLayout practiceDescRelativeLayout;
    @BindView(R.id.recyclerview_practice) RecyclerView practiceRecyclerView;
    @BindView(R.id.textview_scriptadd_practiceTitle) TextView practiceTitleTextView;
    @BindView(R.id.layout_scriptadd_practice) ConstraintLayout practiceConstraintLayout;

    private ScriptAddPresenter presenter;
    private SelectPlayListPresenter playListPresenter;

    private View rootView;
    private Boolean isRecording = Boolean.FALSE;
    private Thread recordThread;
    List<AnswerRecord> voiceItems = new ArrayList<>();
    private GridLayoutManager layoutManager;
    private ScriptAddFragment.ScriptAddAdapter voiceAdapter;
    /**
     * Checked before taking photos and recording; onRequestPermissionsResult matches entries 0 to
     * 2 by index, so changing the order changes which denials raise a toast.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA
    };

    private Uri imageUri;
    /**
     * usid identifies a saved script and also prefixes its recording file names; ttid and
     * ttcontent are the current topic id and topic text.
     */
    private String usid, ttid, ttcontent;
    /**
     * Assumed reading speed, used to turn the character count into an estimated speaking time.
     */
    private int charsPerSecond = 8;

    private Gson gson;

    private GoogleTtsPlayer audioPlayer;

    /**
     * isNewScript decides whether edit mode offers save or update; isEditMode also gates topic
     * selection and the leave-confirmation dialog in exitScreen.
     */
    private boolean isNewScript = true;
    private boolean isEditMode = false;

    /**
     * Topic id the script had when opened, sent along with the current ttid on update so the
     * presenter receives both the old and the new topic.
     */
    private String ttidOriginal;

    List<String> tags = new ArrayList<>();

    /**
     * Base name of the recording in progress: usid followed by a fileNameFormat stamp.
     */
    private String recordFileName = "";

    private TextView titleTextView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_script_add, container, false);
        ButterKnife.bind(this, rootView);

        // This title view belongs to the host activity's layout, not to the fragment's own view.
        titleTextView = getActivity().findViewById(R.id.textview_base_title);

        AnswerRemoteImpl.getInstance().initialize();
        // The playlist presenter built here is used after save, update and finish to refresh or
        // rewrite playlists.
        PlayListRepository playListRepository = PlayListRepository.getInstance(PlayListRemoteDataSource.getInstance(), PlayListLocalDataSource.getInstance(getActivity().getApplication()));
        playListPresenter = new SelectPlayListPresenter(getContext(), this, playListRepository);

        tagEditText.setSeparator(" ");
        tagEditText.setTagsListener(new TagsEditText.TagsEditListener() {
            @Override
            public void onTagsChanged(Collection<String> tags) {
                // Rebuilds the tag list from the widget on every change and stops after the fifth
                // tag, so at most five tags are kept even if the widget shows more.
                ScriptAddFragment.this.tags.clear();
                for (String tag : tags) {
                    ScriptAddFragment.this.tags.add(tag);
                    updateFilter(tagEditText.getText().length(), ScriptAddFragment.this.tags.size());
                    if (ScriptAddFragment.this.tags.size() > 4)
                        break;
                }
            }

            @Override
            public void onEditingFinished() {
            }

            // With fewer than five tags the field has no length limit; at five, the limit becomes
            // the current text length. For example, five tags filling 30 characters give a
            // 30-character LengthFilter, so no more characters can be added.
            private void updateFilter(int length, int count) {
                int maxLength = Integer.MAX_VALUE;
                if (5 <= count)
                    maxLength = length;
                InputFilter[] filters = new InputFilter[1];
                filters[0] = new InputFilter.LengthFilter(maxLength);
                tagEditText.setFilters(filters);
            }
        });

        gson = new Gson();

        // No topic id in the intent means a fresh script under the default topic "0.0" with the
        // generic add-script title.
        if(getActivity().getIntent().getStringExtra("ttid") == null) {
            ttid = "0.0";
            ttidOriginal = "0.0";
            ttcontent = getContext().getString(R.string.script_add_fragment_01);
            titleTextView.setText(getContext().getString(R.string.common_script_add));
        }
        else {
            ttid = getActivity().getIntent().getStringExtra("ttid");
            ttidOriginal = ttid;
            ttcontent = getActivity().getIntent().getStringExtra("ttcontent");
            titleTextView.setText(ttcontent);
            // Prefilled content arrives together with a single tag taken from the questionType
            // extra.
            if(getActivity().getIntent().getStringExtra("content") != null) {
                contentEditText.setText(getActivity().getIntent().getStringExtra("content"));
                tags.clear();
                tags.add(getActivity().getIntent().getStringExtra("questionType"));
                String[] arrayTag = new String[tags.size()];
                tagEditText.setTags(tags.toArray(arrayTag));
            }
        }

        // Without a presenter nothing can be loaded or saved, so the crash log gets a note and a
        // restart broadcast is sent; the remaining setup below still runs.
        if(presenter == null){
            FirebaseCrashlytics.getInstance().log("scriptAddPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        }
        else if(getActivity().getIntent().getStringExtra("usid") == null){
            isNewScript = true;
            isEditMode = true;
        }else{
            usid = getActivity().getIntent().getStringExtra("usid");
            practiceConstraintLayout.setVisibility(View.VISIBLE);

            // Existing script: its data is requested, the recording list is set up as a single
            // vertical column, and the fragment starts in view mode.
            presenter.loadScript(usid);
            voiceAdapter = new ScriptAddFragment.ScriptAddAdapter(getContext(), voiceItems, R.layout.fragment_script_practice_cardview);
            layoutManager = new GridLayoutManager(getContext(), 1);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            practiceRecyclerView.setHasFixedSize(true);
            int space = getResources().getDimensionPixelSize(R.dimen.cardview_space_6dp);
            practiceRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
            practiceRecyclerView.setLayoutManager(layoutManager);
            practiceRecyclerView.setAdapter(voiceAdapter);
            // The adapter must exist before this call, because loadVoiceFiles notifies it when
            // files are found.
            loadVoiceFiles(usid);
            isNewScript = false;
            isEditMode = false;
        }
        topicTextView.setText(ttcontent);
        // Created before setEditMode, which reads audioPlayer.mediaPlayer to stop any playback.
        audioPlayer = new GoogleTtsPlayer(getContext());
        setEditMode(isEditMode);
        return rootView;
    }

    @OnClick(R.id.button_scriptadd_link)
    public void onClickEdit() {
        isEditMode = true;
        setEditMode(true);
    }


    @OnClick(R.id.button_scriptadd_save)
    public void onClickConfirmButton(){
        // Saving needs non-blank text and at least one tag; the save button and text field stay
        // disabled until onSaveSuccess enables them again, so a second tap can't submit twice.
        if(contentEditText.getText().toString().trim().length() > 0) {
            if(tags.size() > 0) {
                saveButton.setEnabled(false);
                contentEditText.setEnabled(false);
                presenter.saveScript(ttid, tags, contentEditText.getText().toString());
            }else{
                if(getContext()!= null)Toast.makeText(getContext(),getContext().getString(R.string.script_add_fragment_08), Toast.LENGTH_SHORT).show();
            }
        }else{
            if(getContext()!= null) Toast.makeText(getContext(),getContext().getString(R.string.script_add_fragment_09), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.button_scriptadd_remove)
    public void onClickRemove(){
        // Buttons are ordered no then yes, so the right-hand button confirms the removal.
        CustomDialog removeDialog = new CustomDialog(getActivity(), "", getContext().getString(R.string.script_add_fragment_05),getContext().getString(R.string.common_no),getContext().getString(R.string.common_yes));
        removeDialog.getWindow().setBackgroundDrawable(new ColorDrawable( Color.TRANSPARENT));
        removeDialog.setListener(new CustomDialog.CustomDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // The right button is the confirming one (common_yes). It passes usid and ttid to
                // presenter.deleteScript.
                presenter.deleteScript(usid, ttid);
            }

            @Override
            public void onButtonClick() {
            }
        });
        removeDialog.show();
    }

    @OnClick(R.id.button_scriptadd_update)
    public void onClickUpdate(){
        if(contentEditText.getText().toString().trim().length() > 0) {
            if(tags.size() > 0) {
                // Sends the script id, the original and current topic ids, the tags and the text,
                // then returns to view mode at once without waiting for a result.
                presenter.submitScript(usid, ttidOriginal, ttid, tags, contentEditText.getText().toString());
                isEditMode = false;
                setEditMode(false);
            }else{
                if(getContext()!= null)Toast.makeText(getContext(),getContext().getString(R.string.script_add_fragment_08), Toast.LENGTH_SHORT).show();
            }
        }else{
            if(getContext()!= null) Toast.makeText(getContext(),getContext().getString(R.string.script_add_fragment_09), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.button_scriptadd_listen)
    public void onClickListen(){
        // Pauses any playing recording so it doesn't overlap the spoken text.
        if(voiceAdapter != null && voiceAdapter.player != null && voiceAdapter.player.getPlayWhenReady()) voiceAdapter.player.setPlayWhenReady(false);

        // Text of two characters or fewer is not spoken.
        if(contentEditText.getText().length() > 2 ) {
            listenButton.setImageResource(R.drawable.ic_sound_s);
            listenButton.setBackgroundResource(R.drawable.script_add_play_active_background);
            // A tap during speech stops it and restores the idle icon set just above; otherwise
            // the text is spoken at rate 0.9 and the icon resets when playback completes.
            if(audioPlayer.mediaPlayer.isPlaying()) {
                audioPlayer.mediaPlayer.stop();
                listenButton.setImageResource(R.drawable.ic_sound_n);
                listenButton.setBackgroundResource(R.drawable.script_add_play_background);
            }else {
                audioPlayer.speakInBackground(contentEditText.getText().toString(), 0.9f);
                audioPlayer.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        listenButton.setImageResource(R.drawable.ic_sound_n);
                        listenButton.setBackgroundResource(R.drawable.script_add_play_background);
                    }
                });
            }
        }
    }

    @OnTextChanged(value = R.id.edittext_scriptadd_content, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void editScriptContent(){
        int count = contentEditText.getText().length();
        contentCount.setText(String.valueOf(count));
        // Integer division truncates first: 100 characters / 8 = 12, times 1000 gives 12000 ms,
        // shown as "00:12"; fewer than 8 characters show "00:00".
        contentTime.setText(timeFormat.format(count / charsPerSecond * 1000));
    }

    private static final int REQUEST_CODE = 101;

    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    /**
     * Fourteen-digit stamp appended to usid in recording file names; the adapter's substring
     * offsets rely on this layout.
     */
    SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Returns true only when all four permissions are already granted; otherwise it requests the
     * missing ones and returns false, so the caller does nothing and the user must tap again after
     * granting.
     */
    private boolean checkPermissions() {
        boolean isGranted = true;
        List<String> permissionsToRequest = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), perm) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(perm);
            }
        }
        if (!permissionsToRequest.isEmpty()) {
            isGranted = false;
            requestPermissions(
                    permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                    REQUEST_CODE);
        }
        return isGranted;
    }

    private void showPermissionDeniedToast() {
        Toast.makeText(
                getContext(), getContext().getString(R.string.common_agree_authority), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    //퍼미션이 필요함 -> 권한에 동의여부 확인
    //거절 -> 거절메세지 T
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // An empty result array, which Android returns when the request was interrupted,
                // counts as a denial.
                if ((grantResults.length > 0)) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (permissions[i].equals(ScriptAddFragment.this.permissions[0])) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                showPermissionDeniedToast();
                            }
                        } else if (permissions[i].equals(ScriptAddFragment.this.permissions[1])) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                showPermissionDeniedToast();
                            }
                        } else if (permissions[i].equals(ScriptAddFragment.this.permissions[2])) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                showPermissionDeniedToast();
                            }
                        }
                    }
                } else {
                    showPermissionDeniedToast();
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.button_scriptadd_camera)
    public void onClickCamera() {
        // The picture dialog opens only when every permission was already granted.
        if (checkPermissions()) {
            final PictureDialog picturesDialog = new PictureDialog(getActivity());
            picturesDialog.setListener(new PictureDialog.PictureListener() {
                @Override
                public void onCameraChosen() {
                    launchCamera();
                }

                @Override
                public void onAlbumChosen() {
                    openGallery();
                }
            });
            picturesDialog.show();
            picturesDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The camera button icon is reset whenever the picture dialog closes, however
                    // it was closed.
                    ocrButton.setImageResource(R.drawable.ic_camera);
                }
            });
        }
    }

    /**
     * Points the camera at a new temp file through the app's FileProvider, so the full-size photo
     * is written there; imageUri is kept so cropImage opens the same file.
     */
    public void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Create the File where the photo should go
        File photoFile = null;
        try {
            photoFile = createTempImageFile();
            photoFile.deleteOnExit();
        } catch (IOException ex) {
            // When no file can be created, photoFile stays null and the camera is not started.
            Toast.makeText(getContext(), getContext().getString(R.string.common_image_error), Toast.LENGTH_SHORT).show();
        }
        // Continue only if the File was successfully created
        if (photoFile != null) {
            imageUri = FileProvider.getUriForFile(getContext(),
                    "com.pelrilio.opicup.fileprovider", photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * Lets the user pick an image; the picked item's Uri comes back as the result intent's data.
     */
    private void openGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("vnd.android.cursor.dir/image");
        startActivityForResult(photoPickerIntent, REQUEST_IMAGE_GALLERY);
    }

    /**
     * Sends imageUri to the first activity that handles the crop action and grants it read and
     * write access to both the source and a new output file; with no crop activity a toast is
     * shown and nothing else happens.
     */
    public void cropImage() {
        getActivity().grantUriPermission("com.android.camera", imageUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(imageUri, "image/*");

        List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(cropIntent, 0);

        if(list.size() == 0) {
            Toast.makeText(getContext(), getContext().getString(R.string.common_cancel), Toast.LENGTH_SHORT).show();
            return;
        }

        getActivity().grantUriPermission(list.get(0).activityInfo.packageName, imageUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("scale", true);

        File photoFile = null;
        try {
            photoFile = createTempImageFile();
            photoFile.deleteOnExit();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // This is the same folder createTempImageFile uses, so f names the file just created
        // there.
        File sdpath = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS) + "/OPIcUP");

        // output file of the cropped image
        File f = new File(sdpath.toString(), photoFile.getName());

        // imageUri now points at the crop output, which onActivityResult decodes for
        // REQUEST_CROP_PHOTO.
        imageUri = FileProvider.getUriForFile(getContext(), "com.pelrilio.opicup.fileprovider", f);

        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // Copy of the crop intent bound to the chosen activity's component, so exactly the package
        // that received the Uri grants handles it.
        Intent i = new Intent(cropIntent);
        ResolveInfo res = list.get(0);

        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        getActivity().grantUriPermission(
                res.activityInfo.packageName,
                imageUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

        startActivityForResult(i, REQUEST_CROP_PHOTO);
    }

    /**
     * Creates an "ocr…jpg" file with a unique name under Downloads/OPIcUP, creating the folder
     * first if needed, and marks it for deletion when the VM exits.
     */
    private File createTempImageFile() throws IOException {
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/OPIcUP");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        File imageFile = File.createTempFile("ocr", ".jpg", storageDir);
        imageFile.deleteOnExit();
        return imageFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE_GALLERY) {
            // A cancelled gallery pick can return no intent, in which case nothing happens.
            if(data == null) return;
            imageUri = data.getData();
            if (resultCode == RESULT_OK) {
                cropImage();
            }
        } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK) {
                cropImage();
            }
            // The captured photo's path is handed to the media scanner whatever the result code.
            MediaScannerConnection.scanFile( getContext(),
                    new String[]{imageUri.getPath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } else if (requestCode == REQUEST_CROP_PHOTO) {
            // Decodes the cropped image and sends it to text recognition; any failure is only
            // logged.
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
                recognizeText(bitmap);
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage().toString());
            }
        }else if (requestCode == REQUEST_NEW_TOPIC){
            // Applies the picked topic to the activity title, the topic label and the stored ttid
            // and ttcontent.
            if(resultCode == RESULT_OK){
                titleTextView.setText(data.getStringExtra("ttcontent"));
                ttid = data.getStringExtra("ttid");
                topicTextView.setText(ttcontent = data.getStringExtra("ttcontent"));
            }
        }
    }

    /**
     * Encodes the bitmap as PNG (the quality argument has no effect for PNG), then as base64 with
     * line breaks. It wraps the result in a body of the form
     * {"requests":{"image":{"content":…},"features":{"type":5}}} and starts the background OCR
     * task with it.
     */
    public void recognizeText(Bitmap bitmap) {
        // Convert bitmap to base64 encoded string for Vision API
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String base64encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);

        // Create json request to cloud vision
        JsonObject body = new JsonObject();
        JsonObject request = new JsonObject();
        JsonObject image = new JsonObject();
        image.addProperty("content", base64encoded);
        JsonObject feature = new JsonObject();
        feature.addProperty("type", 5);
        request.add("image", image);
        request.add("features", feature);
        body.add("requests", request);
        new VisionOcrTask().execute(gson.toJson(body));
    }

    @OnClick(R.id.button_scriptadd_voicerecord)
    public void onClickVoiceRecord(){
        // Speech is stopped before recording begins or ends so the microphone does not pick it up.
        if(audioPlayer.mediaPlayer.isPlaying()) {
            audioPlayer.mediaPlayer.stop();
            listenButton.setImageResource(R.drawable.ic_sound_n);
            listenButton.setBackgroundResource(R.drawable.script_add_play_background);
        }
        if(checkPermissions()) {
            // Start: the file is named from usid plus the current stamp, and a WavRecorder runs on
            // its own thread. Stop: the thread is interrupted and joined so it has ended before
            // the list is reloaded with the new file.
            if (!isRecording) {
                voiceRecordButton.setBackground(getContext().getDrawable(R.drawable.script_add_stop_btn));
                recordFileName= "";
                Toast.makeText(getContext(), getContext().getString(R.string.script_add_fragment_06), Toast.LENGTH_SHORT).show();
                long time = System.currentTimeMillis();

                recordFileName = usid + fileNameFormat.format(new Date(time));
                WavRecorder wavRecorder = new WavRecorder(recordFileName+".wav", getContext());
                recordThread = new Thread(wavRecorder);
                recordThread.start();

                isRecording = Boolean.TRUE;
            } else {
                Toast.makeText(getContext(), getContext().getString(R.string.script_add_fragment_07), Toast.LENGTH_SHORT).show();
                voiceRecordButton.setBackground(getContext().getDrawable(R.drawable.main_script_add_ic_recordon));
                try {
                    recordThread.interrupt();
                    recordThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                isRecording = Boolean.FALSE;
                loadVoiceFiles(usid);
            }
        }
    }

    @OnClick(R.id.textview_scriptadd_topic)
    public void selectTopic() {
        // The topic can change only in edit mode; the picker is launched from the host activity,
        // so that activity must be a ScriptAddActivity or the cast fails.
        if(isEditMode) {
            Intent intent = new Intent(getContext(), ScriptAddTopicSelectActivity.class);
            ScriptAddActivity scriptAddActivity = (ScriptAddActivity) getContext();
            scriptAddActivity.startActivityForResult(intent, REQUEST_NEW_TOPIC);
        }
    }

    @OnClick(R.id.linearlayout_scriptadd_other)
    public void onClickOther(){
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(tagEditText.getWindowToken(), 0);
    }

    /**
     * Example for 3725000 ms: hour 1, minutes 125000 / 60000 = 2, seconds 5000 / 1000 = 5, giving
     * "1:2" + minute unit + " 05" + second unit. Minutes are not zero-padded, while seconds below
     * 10 are.
     */
    public static String formatDuration(long millis, Context context){
        int hour = (int)(millis / (60 * 60 * 1000));
        int min = (int)(millis % (60 * 60 * 1000)) / (60 * 1000);
        int second = (int)(millis % (60 * 1000)) / 1000;

        String timeString = "";

        if(hour > 0)
            timeString += hour + ":";

        if(min == 0)
            timeString += "0";
        else
            timeString += min;
        timeString += context.getString(R.string.script_add_fragment_03) + " ";

        if(second < 10)
            timeString += "0" + second +context.getString(R.string.script_add_fragment_04);
        else
            timeString += second +context.getString(R.string.script_add_fragment_04);
        return timeString;
    }

    /**
     * Reads the file's duration metadata and formats it with formatDuration; returns null when the
     * file can't be read or has no duration (parseLong of null throws), and releases the retriever
     * either way.
     */
    public String getAudioDuration(File audioFile) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            Context context = getContext();
            mmr.setDataSource(audioFile.getAbsolutePath());
            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return formatDuration(Long.parseLong(durationStr),context);
        }catch(Exception ex){
            return null;
        }finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Removes this script from the play list, or replaces it with the edited content when isUpdate is set
    public void updateScriptInPlayList(PlayList playList, boolean isUpdate) {
        if (playList != null) {
            List<String> scriptList = playList.getScriptlist();
            List<String> updatedList = new ArrayList<>();
            // Each entry is a Script stored as JSON; entries whose usid matches this script are
            // dropped or rewritten with the current topic, tags and text, and all others are
            // serialized back unchanged before the playlist is saved.
            for (String scriptJson : scriptList) {
                Script script = new Gson().fromJson(scriptJson, Script.class);
                if (script.getUsid().equals(usid)) {
                    if (!isUpdate) {
                        continue;
                    }
                    script.setTtid(ttid);
                    script.setTag_list((ArrayList) tags);
                    script.setContent(contentEditText.getText().toString());
                }
                updatedList.add(new Gson().toJson(script));
            }
            playList.setScriptlist(updatedList);
            playListPresenter.savePlayList(playList);
        }
    }

    /**
     * Lists recordings whose names start with usid in the voice folder, newest first by
     * modification time, keeping at most five; a missing folder makes listFiles return null and is
     * treated like an empty one, showing the description instead of the list.
     */
    public void loadVoiceFiles(final String usid) {

        voiceItems.clear();

        File localDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/OPIcUP/voice/");
        File[] files = localDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().startsWith(usid);
            }
        });

        if( files != null && files.length > 0){

            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    return Long.compare(f2.lastModified(), f1.lastModified());
                }
            });

            practiceRecyclerView.setVisibility(View.VISIBLE);
            int count = 0;
            for (File file : files) {
                // Only the five newest recordings are listed; older files stay on disk.
                if(count == 5) break;
                String duration = getAudioDuration(file);
                if(duration != null)
                    voiceItems.add(new AnswerRecord(file.getName(), duration));
                else
                    voiceItems.add(new AnswerRecord(file.getName()));
                count++;
            }

            // voiceAdapter must already exist whenever matching files are found.
            voiceAdapter.notifyDataSetChanged();
            practiceDescRelativeLayout.setVisibility(View.GONE);
        }else{
            practiceDescRelativeLayout.setVisibility(View.VISIBLE);
            practiceRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the JSON body to the Vision images:annotate endpoint off the main thread and returns
     * the first text annotation's description, or "" when the request or parsing gives nothing.
     */
    class VisionOcrTask extends AsyncTask<String, Void, String> {
        /**
         * Holds the recognized text; onPostExecute appends this field as well.
         */
        String result = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... requests) {
            StringBuilder content = new StringBuilder();

            String apiUrl = getContext().getString(R.string.google_api_host) + "/v1/images:annotate?key="
                    + getContext().getString(R.string.google_api_key_for_android);
            HttpURLConnection urlConnection = null;
            try {
                // POST with a JSON body, no caching and ten-second connect and read timeouts.
                urlConnection = (HttpURLConnection) new URL(apiUrl).openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setUseCaches(false);
                urlConnection.setConnectTimeout(10000);
                urlConnection.setReadTimeout(10000);
                urlConnection.setRequestProperty("Content-Type", "application/json");

                urlConnection.connect();

                // Request body
                OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());
                writer.write(requests[0]);
                writer.close();

                // Only a 200 response is read; otherwise the status message is printed and content
                // stays empty.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection
                            .getInputStream(), "utf-8"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        content.append(line).append("\n");
                    }
                    reader.close();
                } else {
                    System.out.println(urlConnection.getResponseMessage());
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            // Parse the response
            JsonObject jsonObject = gson.fromJson(content.toString(), JsonObject.class);
            if (jsonObject != null && jsonObject.has("responses")) {
                JsonArray responses = gson.fromJson(
                        jsonObject.get("responses"), JsonArray.class);
                JsonObject visionResponse = gson.fromJson(
                        responses.get(0), JsonObject.class);
                JsonArray textAnnotations = gson.fromJson(
                        visionResponse.get("textAnnotations"), JsonArray.class);
                // Annotation is["description"] as a String
                if (textAnnotations != null) {
                    JsonObject annotation = gson.fromJson(
                            textAnnotations.get(0), JsonObject.class);
                    result = annotation.get("description").getAsString();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A missing context means the fragment is detached, so no view is touched; non-empty
            // text is appended on a new line after the existing content.
            if(getContext()!= null) {
                if(s.length() > 0) {
                    contentEditText.append("\n");
                    contentEditText.append(result);
                }else{
                    Toast.makeText(getContext(), getContext().getString(R.string.script_add_fragment_11), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Switches to view mode for the given script id and lists its recordings.
     */
    public void loadPractice(String usid){
        this.usid = usid;
        isNewScript = false;
        isEditMode = false;
        setEditMode(false);
        loadVoiceFiles(usid);
    }

    /**
     * Stops speech and pauses recording playback before switching. Edit mode shows save for a new
     * script or update for an existing one, shows the OCR row, hides the listen row and practice
     * area, and enables tag and text input. View mode shows edit and remove, shows listening and
     * practice, and disables input.
     */
    private void setEditMode(boolean mode){
        if(audioPlayer.mediaPlayer.isPlaying()) {
            audioPlayer.mediaPlayer.stop();
            listenButton.setImageResource(R.drawable.ic_sound_n);
            listenButton.setBackgroundResource(R.drawable.script_add_play_background);
        }

        if(voiceAdapter != null && voiceAdapter.player != null && voiceAdapter.player.getPlayWhenReady()) voiceAdapter.player.setPlayWhenReady(false);

        if(mode){
            if(isNewScript) {
                editButton.setVisibility(View.GONE);
                removeButton.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
                updateButton.setVisibility(View.GONE);
            }else {

                editButton.setVisibility(View.GONE);
                removeButton.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
                updateButton.setVisibility(View.VISIBLE);
            }
            ((View) ocrButton.getParent()).setVisibility(View.VISIBLE);
            ((View) listenButton.getParent()).setVisibility(View.INVISIBLE);
            practiceConstraintLayout.setVisibility(View.GONE);
            practiceTitleTextView.setVisibility(View.GONE);
            downImageView.setVisibility(View.VISIBLE);
            tagEditText.setEnabled(true);
            contentEditText.setEnabled(true);
        }else{
            editButton.setVisibility(View.VISIBLE);
            removeButton.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.GONE);
            ((View) ocrButton.getParent()).setVisibility(View.INVISIBLE);
            ((View) listenButton.getParent()).setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
            practiceConstraintLayout.setVisibility(View.VISIBLE);
            practiceTitleTextView.setVisibility(View.VISIBLE);
            downImageView.setVisibility(View.INVISIBLE);
            tagEditText.setEnabled(false);
            contentEditText.setEnabled(false);
        }
    }

    /**
     * checkNotNull throws NullPointerException on null; this must run before onCreateView, which
     * sends a restart broadcast when the presenter is missing.
     */
    public void setPresenter(ScriptAddPresenter presenter) {
        this.presenter = checkNotNull(presenter);
    }

    /**
     * The fragment adopts the given list as its own tag list, so later edits in the tag field
     * change that list, and shows the tags in the widget.
     */
    public void setTags(List<String> tags) {
        this.tags.clear();
        this.tags = tags;
        String[] arrayTag = new String[tags.size()];
        tagEditText.setTags(tags.toArray(arrayTag));
    }

    public void setContent(String content){
        contentEditText.setText(content);
    }

    /**
     * Re-enables the input locked by onClickConfirmButton, refreshes playlists with showInAdd(uid,
     * true), and creates the recording adapter if it is missing so later loadVoiceFiles calls can
     * notify it.
     */
    public void onSaveSuccess() {
        saveButton.setEnabled(true);
        contentEditText.setEnabled(true);
        playListPresenter.showInAdd(FirebaseAuth.getInstance().getUid(),true);
        if(voiceAdapter == null) {
            voiceAdapter = new ScriptAddFragment.ScriptAddAdapter(getContext(), voiceItems, R.layout.fragment_script_practice_cardview);
            layoutManager = new GridLayoutManager(getContext(), 1);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            practiceRecyclerView.setHasFixedSize(true);
            int space = getResources().getDimensionPixelSize(R.dimen.cardview_space_6dp);
            practiceRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
            practiceRecyclerView.setLayoutManager(layoutManager);
            practiceRecyclerView.setAdapter(voiceAdapter);
        }
        Toast.makeText(getContext(), getContext().getString(R.string.script_add_fragment_10), Toast.LENGTH_SHORT).show();
    }

    /**
     * Refreshes playlists with showInAdd(uid, false) before closing the host activity.
     */
    public void finishWithUid(){
        playListPresenter.showInAdd(FirebaseAuth.getInstance().getUid(),false);
        getActivity().finish();
    }

    public void exitScreen(){
        // In edit mode the user is asked before leaving; here the left button is yes and closes
        // the activity, while the right one keeps editing. The dialog ignores back presses and
        // outside touches, so a choice is required. Outside edit mode the activity closes at once.
        if(isEditMode) {
            CustomDialog dialog = new CustomDialog(getContext(), "", getContext().getString(R.string.script_add_fragment_02), getContext().getString(R.string.common_yes),getContext().getString(R.string.common_no));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setListener(new CustomDialog.CustomDialogListener() {
                @Override
                public void onButtonClick() {
                }

                @Override
                public void onLeftClick() {
                    getActivity().finish();
                }

                @Override
                public void onRightClick() {

                }

            });
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable( Color.TRANSPARENT));
            dialog.show();
        }else{
            getActivity().finish();
        }
    }

    /**
     * Clears the keep-screen-on flag set by playVoice and frees both players, nulling them so
     * later null checks see that none is left.
     */
    @Override
    public void onDestroyView(){
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if(audioPlayer.mediaPlayer != null) {
            audioPlayer.mediaPlayer.release();
            audioPlayer.mediaPlayer = null;
        }

        if(voiceAdapter != null && voiceAdapter.player != null){
            voiceAdapter.player.release();
            voiceAdapter.player = null;
        }

        super.onDestroyView();
    }
}
