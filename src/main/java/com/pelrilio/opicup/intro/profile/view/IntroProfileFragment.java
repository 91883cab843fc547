/*
 * Collects a nickname and an optional profile photo during signup and passes them to
 * ProfilePresenter.saveProfile. A photo comes from the camera (request 1) or the gallery (request
 * 2). Either result goes to cropImage, which starts an external crop activity (request 3) that
 * writes to a new file. On a successful crop, onActivityResult decodes the file, shows it, and
 * stores it as Base64 in the static profileImageBase64. The imageUri field carries the current
 * image between these steps and is rewritten at each stage. After a save, dismissLoadingAndStart
 * refreshes the Firebase ID token, passes it to UserServiceImpl and opens StartActivity.
 */
package com.pelrilio.opicup.intro.profile.view;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.FirebaseUser;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.LoadingView;
import com.pelrilio.opicup.common.view.StartActivity;
import com.pelrilio.opicup.common.view.dialog.CustomDialog;
import com.pelrilio.opicup.common.view.dialog.PictureDialog;

import app.profile.presenter.ProfilePresenter;
import app.user.remote.UserServiceImpl;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IntroProfileFragment extends Fragment {
    /**
     * Assigned only through setPresenter. onClickConfirm dereferences it, so it must be set before
     * the confirm button is tapped.
     */
    private ProfilePresenter presenter;

    @BindView(R.id.imageview_introprofile_profile)
    ImageView profileImageView;
    @BindView(R.id.edittext_introprofile_name)
    EditText nameEditText;
    @BindView(R.id.button_introprofile_confirm)
    Button confirmButton;

    /**
     * Static, so it is shared by every instance. onCreateView clears it, so saveProfile receives
     * an empty string until a crop result is decoded.
     */
    private static String profileImageBase64 = "";

    /**
     * Holds the trimmed text from the most recent confirm tap, including tapped values that failed
     * validation.
     */
    private String nickname;

    private FirebaseAuth firebaseAuth;
    /**
     * Read once in onCreateView. registerPushTokenAndStart calls getIdToken on it, so it must be
     * non-null by then.
     */
    private FirebaseUser firebaseUser;
    /**
     * Taken from the host activity's "uid" intent extra, not from firebaseUser. It is null when
     * the extra is absent.
     */
    private String uid;

    private View rootView;

    /**
     * Created on each valid confirm tap, before saveProfile is called.
     */
    private LoadingView loadingDialog;

    /**
     * Points to the image of the current step: the camera output, then the picked gallery image,
     * then the crop output. cropImage sets the crop input from it and only then overwrites it with
     * the output URI, so case 3 decodes and deletes the cropped file.
     */
    private Uri imageUri;
    /**
     * Kept so the camera's temporary file can be removed after a cancelled capture or a finished
     * crop.
     */
    private File cameraImageFile;
    /**
     * onRequestPermissionsResult compares results against indexes 0, 1 and 2, so the order here matters.
     */
    private String[] permissions = { //런타임 시 취득권한 설정
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };


    //권한 체크
    private boolean checkStoragePermissions() {
        // Collects every entry of permissions not yet granted. If any are missing, it requests
        // only those under code 101 and returns false, so this tap opens no dialog. For example,
        // if only CAMERA is missing, the request array is {CAMERA}.
        List<String> listPermissionsNeeded = new ArrayList<>();

        //허용되지 않은 권한을 필요한 권한 리스트에 추가
        for (String p : permissions) {
            int result = androidx.core.content.ContextCompat.checkSelfPermission(getContext(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }

        //권한 필요한 권한 요청
        if (!listPermissionsNeeded.isEmpty()) {
            androidx.core.app.ActivityCompat.requestPermissions(getActivity(),
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    101);
            return false;
        }

        return true;
    }

    private File createImageFile() throws IOException {
        // The directory is Downloads/OPIcUP. The result of mkdirs is ignored. If the folder cannot
        // be made, createTempFile throws IOException and the callers handle it.
        File dir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/OPIcUP");
        //폴더가 없다면 만든다
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // createTempFile inserts a unique part between "profile" and ".jpg", so each call gets a
        // new file.
        File imagefile = File.createTempFile("profile", ".jpg", dir);
        imagefile.deleteOnExit();
        return imagefile;
    }

    private void deleteCameraImageFile() {
        // Setting the field to null makes a second call do nothing.
        if (cameraImageFile != null) {
            cameraImageFile.delete();
            cameraImageFile = null;
        }
    }

    //이미지 Base64로 인코딩
    public static void encodeBitmapToBase64(Bitmap image) {
        // Static, and it writes the static field, so the last encode from any instance wins.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality is 80 out of 100. Base64.DEFAULT wraps lines at 76 characters.
        // For example, a 30,000-byte JPEG becomes 40,000 characters plus about 527 line breaks.
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos);


        profileImageBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    //갤러리 오픈
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(MediaStore.Images.Media.CONTENT_TYPE);

        // Request code 2 is handled by the case 2 branch of onActivityResult.
        startActivityForResult(intent, 2);
    }

    //권한이 없을 경우 토스트 메시지 출력
    private void showAgreeAuthorityToast() {
        Toast.makeText(getContext(), getContext().getString(R.string.common_agree_authority), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 101 is handled. An empty grantResults is treated as a refusal. Otherwise one
        // toast is shown for each denied permission that matches an entry of the array, so denying
        // both storage permissions shows two toasts. A grant does not reopen the picture dialog;
        // the user taps again.
        switch (requestCode) {
            case 101: {
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (permissions[i].equals(this.permissions[0])) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                showAgreeAuthorityToast();
                            }
                        } else if (permissions[i].equals(this.permissions[1])) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                showAgreeAuthorityToast();
                            }
                        } else if (permissions[i].equals(this.permissions[2])) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                showAgreeAuthorityToast();
                            }
                        }
                    }
                } else {
                    showAgreeAuthorityToast();
                }
                return;
            }
        }
    }

    public void cropImage() {
        // Grants URI access to the "com.android.camera" package before the crop handler is
        // resolved. The resolved package gets its own grants below.
        this.getActivity().grantUriPermission(
                "com.android.camera", this.imageUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(this.imageUri, "image/*");

        List<ResolveInfo> list = this.getActivity().getPackageManager()
                .queryIntentActivities(cropIntent, 0);

        int size = list.size();
        // With no crop handler, it returns without starting anything. imageUri and any camera file
        // stay as they are.
        if (size == 0) {
            Toast.makeText(this.getContext(), this.getContext().getString(R.string.common_cancel),
                    Toast.LENGTH_SHORT).show();
            //찾은 액티비티가 없음
            return;
        } else {
            // Only the first resolved activity is used, so the order of the list decides which
            // crop app runs.
            this.getActivity().grantUriPermission(
                    list.get(0).activityInfo.packageName, this.imageUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);

            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("scale", true);
            // croppedFile is used only for its unique name. tempFile rebuilds the same path in the
            // same folder, so the output URI points at the file just created.
            File croppedFile = null;
            try {
                croppedFile = this.createImageFile();
                croppedFile.deleteOnExit();
            } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this.getContext(), this.getContext().getString(R.string.common_image_error),
                            Toast.LENGTH_SHORT).show();
                    return;
            }
            File folder = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS) + "/OPIcUP");

            File tempFile = new File(folder.toString(), croppedFile.getName());

            // From here imageUri is the crop output. The input was already fixed on cropIntent by
            // setDataAndType, so overwriting the field does not change what gets cropped.
            this.imageUri = FileProvider.getUriForFile(this.getContext(),
                    "com.pelrilio.opicup.fileprovider", tempFile);

            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // With return-data false and an "output" URI, the result is written to the file, not
            // returned as a bitmap in the result intent.
            cropIntent.putExtra("return-data", false);
            cropIntent.putExtra("output", this.imageUri);
            cropIntent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());

            // The copy gets an explicit component, so the chosen crop activity starts directly
            // without a chooser.
            Intent i = new Intent(cropIntent);
            ResolveInfo res = list.get(0);

            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            this.getActivity().grantUriPermission(res.activityInfo.packageName,
                    this.imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);

            i.setComponent(new ComponentName(res.activityInfo.packageName,
                    res.activityInfo.name));

            this.startActivityForResult(i, 3);
        }
    }

    public void showExitDialog() {
        // The title is empty. The left "no" button does nothing, and the right "yes" button
        // finishes the host activity.
        CustomDialog dialog = new CustomDialog(this.getActivity(), "",
                this.getContext().getString(R.string.intro_profile_fragment_01),
                this.getContext().getString(R.string.common_no),
                this.getContext().getString(R.string.common_yes)
        );
        // With cancel and outside-touch disabled, the dialog closes only through its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new CustomDialog.CustomDialogListener() {

            @Override
            public void onLeftClick() {}

            @Override
            public void onRightClick() {
                getActivity().finish();
            }

            @Override
            public void onButtonClick() {}
        });
        // Replaces the dialog window's default background with a transparent one.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    public void registerPushTokenAndStart() {
        // Passing true forces a fresh token from Firebase. If the task fails, nothing happens and
        // the user stays on this screen.
        firebaseUser.getIdToken(true)
                .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            UserServiceImpl.getInstance()
                                    .registerPushToken(task.getResult().getToken());

                            Intent i = new Intent(getContext(), StartActivity.class);
                            i.putExtra("case", 1);
                            startActivity(i);
                            // finishAffinity closes this activity and the activities below it with
                            // the same affinity, so Back does not return to signup.
                            getActivity().finishAffinity();
                        }
                    }
                });

    }

    public void setPresenter(ProfilePresenter presenter) {
        // Preconditions.checkNotNull throws NullPointerException for null, so presenter is never
        // null once this has run.
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }

    public void dispatchTakePicture() {
        // If the file cannot be created, a toast is shown and the camera does not start. Otherwise
        // the file is remembered, and its FileProvider URI is passed as EXTRA_OUTPUT so the photo
        // is written there under request code 1.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = createImageFile();
            photoFile.deleteOnExit();
        } catch (IOException ex) {
            Toast.makeText(getContext(), getContext().getString(R.string.common_image_error),
                    Toast.LENGTH_SHORT).show();
        }
        if (photoFile != null) {
            cameraImageFile = photoFile;
            imageUri = FileProvider.getUriForFile(getContext(),
                    "com.pelrilio.opicup.fileprovider",
                    photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(takePictureIntent, 1);
        }
    }

    @OnClick(R.id.button_introprofile_confirm)
    public void onClickConfirm() {
        // join=1 is committed on every tap, including taps that the checks below reject. commit
        // writes synchronously.
        SharedPreferences pref = getContext().getSharedPreferences("b",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();

        ed.putInt("join", 1);
        ed.commit();

        nickname = nameEditText.getText().toString().trim();

        // The limit is 9 chars after trimming, counted in UTF-16 units. For example, "abcdefghij"
        // (10) is rejected and "abcdefghi" (9) is accepted.
        if (nickname.length() > 9) {
            Toast.makeText(getContext(), getContext().getString(R.string.common_nickname_limit),
                    Toast.LENGTH_LONG).show();
        }
        else if (nickname.length() == 0) {
            Toast.makeText(getContext(), getContext().getString(R.string.common_nickname_input),
                    Toast.LENGTH_LONG).show();
        }
        else {
            // dismissLoadingAndStart depends on this instance, so it is only valid after a
            // save has started here.
            loadingDialog = new LoadingView(getContext());
            //로딩뷰어를 진행한다.
            UserServiceImpl.getInstance()
                    .setRefreshNeeded(true);
            // profileImageBase64 is still "" when no crop has been decoded since onCreateView, so
            // saving without a photo sends an empty string.
            presenter.saveProfile(uid, nickname, profileImageBase64);
        }

    }

    /**
     * 빈 화면을 터치할 경우 소프트웨어 키패드를 해제
     */
    @OnClick(R.id.constraintlayout_intro_profile)
    public void onClickOther() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the name field's window token, whichever field has focus.
        imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
    }

    /**
     * 유저가 클릭한 Imageview 주변의 View에 대하여 실행
     */
    @OnClick(R.id.relativelayout_introprofile_profile)
    public void selectPhoto() {
        // The dialog opens only when all three permissions are already granted. Otherwise this tap
        // only triggers the permission request.
        if (checkStoragePermissions()) {
            //권한이 이미 있다면
            PictureDialog pictureDialog = new PictureDialog(getActivity());
            pictureDialog.setListener(new PictureDialog.PictureListener() {

                @Override
                public void onCameraChosen() {
                    dispatchTakePicture();
                }

                @Override
                public void onAlbumChosen() {
                    openGallery();
                }
            });
            pictureDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2:
                // A cancelled pick returns no intent. With data present, imageUri takes the picked
                // image and the crop starts only on RESULT_OK.
                if (data == null) {   //취소
                    return;
                }
                imageUri = data.getData();

                if (resultCode == Activity.RESULT_OK) { //완료
                    //이미지 경로 원본
                    cropImage();
                }
                break;
            case 1:
                // A successful capture is cropped from the camera file's URI. A cancelled capture
                // deletes that file. The media scan runs in both cases, and its completion
                // callback does nothing.
                if (resultCode == Activity.RESULT_OK) {
                    cropImage();
                } else {
                    deleteCameraImageFile();
                }
                MediaScannerConnection.scanFile(getContext(),
                        new String[]{imageUri.getPath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });

                break;
            case 3:
                // Decodes only when the crop succeeds. If decoding fails, the error is logged and
                // the previous image and Base64 stay.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                                getActivity().getContentResolver(), imageUri);
                        profileImageView.setImageBitmap(bitmap);
                        encodeBitmapToBase64(bitmap);
                    } catch (Exception e) {
                        Log.e("ERROR", e.getMessage().toString());
                    }
                }
                // Runs whatever the crop result was, deleting the crop output and then any camera
                // file. Afterwards only the displayed bitmap and the Base64 string remain. When
                // the photo came from the gallery, cameraImageFile is null and that deletion does
                // nothing.
                getActivity().getContentResolver().delete(imageUri, null, null);
                deleteCameraImageFile();
                break;
        }
    }

    public void dismissLoadingAndStart() {
        // loadingDialog is assigned only in onClickConfirm, so a call before a valid confirm tap
        // hits a null field.
        loadingDialog.dismiss();
        registerPushTokenAndStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_intro_profile, container, false);
        ButterKnife.bind(this, rootView);

        // The button starts disabled and is enabled by the text watcher once the field has text.
        confirmButton.setEnabled(false);
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseUser = firebaseAuth.getCurrentUser();
        uid = getActivity().getIntent().getStringExtra("uid");
        // Cleared each time the view is created, so an image encoded for an earlier view is not
        // sent.
        profileImageBase64 = "";

        nameEditText.setSingleLine(true);
        //닉네임의 공백 제거 및 입력 여부에 따른 버튼 활성화
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged runs before afterTextChanged strips spaces. Typing only a space
                // enables the button for a moment; the setText("") that follows fires the watcher
                // again and disables it.
                if (s.length() > 0) {
                    // 사용자가 한글자라도 입력했다면
                    confirmButton.setEnabled(true); //활성화 버튼.
                } else {
                    // 사용자가 모든 텍스트를 지웠다면
                    confirmButton.setEnabled(false); // 비활성화 버튼.
                }
            }
            @Override
            public void afterTextChanged(final Editable text) {
                // Removes every plain space character; tabs and other whitespace stay. The setText
                // triggers the watcher again, but by then text equals str, so it stops after one
                // pass. For example, "a b" becomes "ab" with the cursor at 2.
                final String str = text.toString().replaceAll(" ","");

                if (!text.toString().equals(str)) {
                    nameEditText.setText(str);
                    nameEditText.setSelection(str.length());
                }
            }
        });


        return rootView;
    }
}
