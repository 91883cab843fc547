/*
 * Shows the user's exam schedules and runs the certification flow for them. The presenter calls
 * showSchedules, which either fills the recycler view through a ScheduleAdapter and a
 * ScheduleItemBinder or shows an empty-state message. A tap on an uncertified row's grade leads
 * through the grade and picture dialogs to openCamera or openGallery; their results return in
 * onActivityResult and go through cropImage. The cropped file is then read, JPEG-encoded to Base64
 * and sent to submitCertification with selectedSchedule's uesid and selectedGrade.
 */
package com.pelrilio.opicup.setting.schedule.main.view;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.WrapContentGridLayoutManager;
import com.pelrilio.opicup.common.util.SpaceItemDecoration;
import com.pelrilio.opicup.common.util.TokenStore;
import com.pelrilio.opicup.setting.schedule.main.model.entity.Schedule;
import app.setting.schedule.presenter.SchedulePresenter;

import com.google.common.base.Preconditions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * selectedSchedule and selectedGrade are set by ItemClickListener and GradeSelectListener before
 * any image activity starts, and are read only when the crop result (code 3) arrives. imageUri
 * changes at each step: the camera's output file or the picked gallery item first, then the crop's
 * output file.
 */
public class SettingScheduleMainFragment extends Fragment {

    // 프레젠터
    SchedulePresenter presenter;

    // 저장소, 카메라 권한
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    // 뷰
    private View rootView;

    @BindView(R.id.view_settingschedulemain_timeline)
    View timelineView;

    @BindView(R.id.linearlayout_settingschedule_empty)
    LinearLayout settingScheduleEmptyLinearLayout;

    @BindView(R.id.recyclerview_settingschedulemain)
    RecyclerView settingScheduleMainRecyclerView;

    @BindView(R.id.textview_settingschedule_empty)
    TextView settingScheduleEmptyTextView;

    // 스케줄 어댑터
    private ScheduleAdapter scheduleAdapter;

    // 스케줄 아이템 리스너 연결
    public interface ScheduleItemBindListener {
        /**
         * ScheduleItemBinder implements this and is set as the adapter's clickListener in
         * showSchedules; position indexes the same list the binder holds.
         */
        void onBindItem(final ScheduleAdapter.ScheduleViewHolder holder, final int position);
    }

    // 현재 선택된 스케줄
    Schedule selectedSchedule;

    // 현재 입력된 등급
    String selectedGrade;

    // 카메라 이미지 URI
    private Uri imageUri;

    // 카메라 이미지 파일 경로
    private String cameraImagePath;

    /**
     * Collects the permissions from the three-entry array that are not yet granted; if any are
     * missing it asks for just those with request code 101 and returns false, otherwise it returns
     * true. Example: with the camera granted and both storage permissions missing, a request for
     * two permissions goes out and the caller stops, so the user has to repeat the action after
     * granting.
     */
    final boolean checkPermissions() {
        List<String> permissionList = new ArrayList<>();

        for (String perm: permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), perm) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(perm);
            }
        }

        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), permissionList.toArray(new String[permissionList.size()]), 101);
            return false;
        }

        return true;
    }

    // 이미지 파일 생성
    private File createImageFile() throws IOException {
        String imageFileName = "verify";
        // Files go in a fixed folder under the public Downloads directory, created on first use;
        // the result of mkdirs is not checked, so a failure surfaces as the IOException from
        // createTempFile.
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/OPIcUP");
        if(!storageDir.exists())
            storageDir.mkdirs();
        // createTempFile puts a unique random part between the prefix and .jpg, so each call
        // yields a new empty file and earlier ones stay in the folder.
        File file = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // deleteOnExit removes the file only when the VM shuts down normally, not while the app
        // keeps running.
        file.deleteOnExit();

        return file;
    }

    /**
     * Compresses at JPEG quality 100 into memory and returns the bytes as Base64 text;
     * Base64.DEFAULT adds a line break every 76 characters, and the text is about 4/3 the size of
     * the bytes, so a 300 KB JPEG becomes roughly 400 KB plus line breaks.
     */
    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Starts a picker for image content with request code 2; onActivityResult keeps the returned
     * content URI in imageUri and passes it to cropImage.
     */
    final void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType(MediaStore.Images.Media.CONTENT_TYPE);
        startActivityForResult(galleryIntent, 2);
    }

    private void showAgreeAuthorityToast() {
        Toast.makeText(getContext(), getContext().getString(R.string.common_agree_authority), Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles only code 101 and never continues the flow: it shows one toast for each of the three
     * known permissions that was denied, and one toast when the result arrays are empty, as for a
     * cancelled request. Example: storage read and camera denied gives two toasts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch(requestCode) {
            case 101: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    for(int i = 0; i < permissions.length; i++) {
                        if( permissions[i].equals(this.permissions[0])) {
                            if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                showAgreeAuthorityToast();
                            }
                        } else if( permissions[i].equals(this.permissions[1])) {
                            if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                showAgreeAuthorityToast();
                            }
                        } else if( permissions[i].equals(this.permissions[2])) {
                            if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                showAgreeAuthorityToast();
                            }
                        }
                    }
                } else {
                    showAgreeAuthorityToast();
                }
                return;
            }
            default : {

            }
        }
    }

    /**
     * Sends imageUri to a crop activity and names a new file as the crop output, starting it with
     * request code 3. With no activity resolving the crop action, it shows the cancel string and
     * stops. imageUri goes in as the source (camera file or gallery item) and is replaced by the
     * output file's FileProvider URI before the crop starts, so the code-3 result reads the
     * cropped image from imageUri.
     */
    public void cropImage()
    {
        getActivity().grantUriPermission("com.android.camera", imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(imageUri, "image/*");
        List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(cropIntent,0);
        int size = list.size();
        if(size==0){
            Toast.makeText(getContext(), getContext().getString(R.string.common_cancel), Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Only the first resolved activity is used; it gets read and write grants on the
            // source URI before imageUri is reused for the output.
            getActivity().grantUriPermission(list.get(0).activityInfo.packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cropIntent.putExtra("crop","true");
            cropIntent.putExtra("scale",true);

            File imageFile = null;

            try {
                // If the output file cannot be created, an error toast shows and no code-3 result
                // follows, so certification does not go on.
                imageFile = createImageFile();
                imageFile.deleteOnExit();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), getContext().getString(R.string.common_image_error), Toast.LENGTH_SHORT).show();
                return;
            }

            File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/OPIcUP");

            // f names the same file as imageFile, rebuilt from the folder path and the file's
            // name.
            File f = new File(storageDir.toString(), imageFile.getName());
            // The authority must match a FileProvider declared for the app whose paths cover this
            // Downloads folder, or getUriForFile throws IllegalArgumentException.
            imageUri = FileProvider.getUriForFile(getContext(), "com.pelrilio.opicup.fileprovider", f);

            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // With return-data false and EXTRA_OUTPUT set, the crop activity is asked to write the
            // result to imageUri rather than return a bitmap in the result intent.
            cropIntent.putExtra("return-data", false);
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // A copy of the intent is aimed at the first resolved activity by component, so no
            // chooser appears, and that package is granted access to the output URI before the
            // start.
            Intent i = new Intent(cropIntent);
            ResolveInfo res    =    list.get(0);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getActivity().grantUriPermission(res.activityInfo.packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            startActivityForResult(i,3);
        }
    }

    /**
     * Chooses between the list and the empty state by size; a null list throws at size(). A
     * non-empty list gets a new adapter each call, and the binder is handed the same list object,
     * so the row positions its listeners keep index the entries shown.
     */
    public void showSchedules(List<Schedule> schedules) {
        if (schedules.size() > 0) {
            settingScheduleMainRecyclerView.setVisibility(View.VISIBLE);
            settingScheduleEmptyLinearLayout.setVisibility(View.INVISIBLE);
            timelineView.setVisibility(View.VISIBLE);
            // 어댑터 등록
            scheduleAdapter = new ScheduleAdapter(getContext(), schedules, R.layout.fragment_setting_schedule_main_cardview);

            scheduleAdapter.clickListener = new ScheduleItemBinder(this, schedules);

            // 어댑터 연결해주기
            settingScheduleMainRecyclerView.setAdapter(scheduleAdapter);
        } else {
            timelineView.setVisibility(View.INVISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.setting_schedule_main_fragment_02));

            // On the empty message, characters 12 to 21 (Korean) or 12 to 25 (other languages) are
            // drawn 1.5 times larger; the string resource must be at least that long in each
            // language, or setSpan throws IndexOutOfBoundsException.
            if("ko".equals(TokenStore.getInstance().getLanguage())) {
                builder.setSpan((new RelativeSizeSpan(1.5f)), 12, 21, 0);

            }
            else {
                builder.setSpan((new RelativeSizeSpan(1.5f)), 12, 25, 0);
            }

            settingScheduleEmptyTextView.setText(builder);
            settingScheduleMainRecyclerView.setVisibility(View.INVISIBLE);
            settingScheduleEmptyLinearLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A null presenter throws NullPointerException from checkNotNull; this must run before
     * onCreateView, which otherwise sends the restart broadcast instead of loading.
     */
    public void setPresenter(SchedulePresenter presenter) {
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }

    /**
     * Creates an empty file in the app folder, gives the camera its FileProvider URI as the output
     * location and starts capture with request code 1. cameraImagePath keeps the plain file path
     * for the media scanner once the result comes. If the file cannot be created, only a toast is
     * shown and the camera does not start.
     */
    public void openCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File imageFile = null;
        try {
            imageFile = createImageFile();
            imageFile.deleteOnExit();
        } catch (IOException ex) {
            Toast.makeText(getContext(), getContext().getString(R.string.common_image_error), Toast.LENGTH_SHORT).show();
        }

        if (imageFile != null) {
            imageUri = FileProvider.getUriForFile(getContext(), "com.pelrilio.opicup.fileprovider", imageFile);
            cameraImagePath = imageFile.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 1);
        }
    }


    /**
     * Dispatches on request code: 2 (gallery) stores the picked URI and crops on RESULT_OK; 1
     * (camera) crops the file the camera wrote and has it scanned; 3 (crop) loads, encodes and
     * submits the image; 100 (add screen, forwarded by the activity) reloads the list. Other codes
     * and non-OK results do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 2) {
            if (intent != null) {
                // imageUri is replaced whenever data comes back, even if the result is not
                // RESULT_OK.
                imageUri = intent.getData();
                if (resultCode == Activity.RESULT_OK) {
                    cropImage();
                }
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                cropImage();
                // scanFile makes the camera's file visible to media queries of other apps; the
                // completion callback is empty, so nothing waits for it.
                MediaScannerConnection.scanFile(getContext(), new String[]{cameraImagePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    /*
                     *   (non-Javadoc)
                     * @see android.media.MediaScannerConnection.OnScanCompletedListener#onScanCompleted(java.lang.String, android.net.Uri)
                     */
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
            }
        } else if (requestCode == 3) {
            if(resultCode == Activity.RESULT_OK){
                //try catch 해주기
                try {
                    // getBitmap decodes the whole cropped image; any failure here or in the
                    // submission, including a null selectedSchedule, ends in the error toast and a
                    // log line.
                    Bitmap certifyPhoto = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
                    this.presenter.submitCertification(selectedSchedule.getUesid(), selectedGrade, encodeBitmap(certifyPhoto));
                } catch (Exception e) {
                    Toast.makeText(getContext(), getContext().getString(R.string.common_image_error), Toast.LENGTH_SHORT).show();
                    Log.e("ERROR", String.valueOf(e.getMessage()));
                }
            }
        } else if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                this.presenter.loadSchedules();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_setting_schedule_main, container, false);
        // Binding has to come before the load call, because showSchedules works on the bound
        // views.
        ButterKnife.bind(this, this.rootView);
        // Inflate the layout for this fragment

        if (this.presenter == null) {
            // With no presenter set, the fragment cannot load anything, so it logs to Crashlytics
            // and sends the restart action that SettingScheduleMainActivity's receiver turns into
            // a relaunch from the splash screen.
            FirebaseCrashlytics.getInstance().log("settingScheduleMainPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        }else {
            this.presenter.loadSchedules();
        }

        // A one-column vertical grid with fixed spacing between cards; setHasFixedSize tells
        // RecyclerView that changes to its items do not change its own size.
        settingScheduleMainRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false));
        settingScheduleMainRecyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.cardview_space_6dp)));
        settingScheduleMainRecyclerView.setHasFixedSize(true);

        return this.rootView;
    }

}
