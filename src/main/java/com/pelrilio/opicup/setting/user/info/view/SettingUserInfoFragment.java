/*
 * Lets the user edit a nickname and profile picture, shows the phone number and email, and links
 * to email verification and account withdrawal. onResume asks the presenter to fetch user info,
 * and the public setters write values into the views. A new picture passes through three request
 * codes: the camera (1) or gallery (2) result feeds cropImage, and the crop result (3) is read
 * back, shown, and Base64-encoded into photoBase64. userInfoSave sends the trimmed nickname with
 * photoBase64 to the presenter, and onSaveSuccess closes the activity.
 */
package com.pelrilio.opicup.setting.user.info.view;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.dialog.PictureDialog;
import com.pelrilio.opicup.setting.user.email.view.SettingUserEmailActivity;
import app.setting.userinfo.UserInfoPresenter;
import com.pelrilio.opicup.setting.user.withdraw.view.SettingUserWithdrawActivity;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SettingUserInfoFragment extends Fragment {

    @BindView(R.id.edittext_settinguserinfo_name)
    EditText nameEditText;
    @BindView(R.id.textview_settinguserinfo_phone)
    TextView phoneTextView;
    @BindView(R.id.textview_settinguserinfo_email)
    TextView emailTextView;
    @BindView(R.id.button_settinguserinfo_save)
    Button saveButton;
    @BindView(R.id.imageview_settinguserinfo_arrow)
    ImageView arrowImageView;
    @BindView(R.id.imageview_settinguserinfo_profile)
    ImageView profileImageView;
    @BindView(R.id.linearlayout_settinguserinfo_email)
    LinearLayout verifyEmail;
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Set through setPresenter. onResume treats null as a broken state and triggers an app
     * restart.
     */
    private UserInfoPresenter presenter;
    private View rootView;
    /**
     * Holds the image currently in use: the camera target after takePhoto, the picked Uri after a
     * gallery pick, then the crop output once cropImage runs.
     */
    private Uri photoUri;
    private String photoPath;

    /**
     * Static, so it is shared by every instance and outlives this fragment. It keeps its initial
     * value until a crop result is encoded, and onCreateView clears it. userInfoSave sends it as
     * it is, and setProfileImage checks its length.
     */
    private static String photoBase64 = "";

    public SettingUserInfoFragment() {
    }

    /**
     * Collects the permissions not yet granted, requests them under code 101 and returns false. In
     * that case selectPhoto shows nothing, so the user must tap again after granting. Returns true
     * only when all three are already granted.
     */
    private boolean checkPermissions() {
        List<String> listPermissionsNeeded = new ArrayList();
        for (String permission : this.permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permission);
            }
        }
        if (listPermissionsNeeded.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 101);
        return false;
    }

    private File createImageFile() throws IOException {
        // Files go in a public Downloads subfolder. createTempFile builds a unique name from the
        // "profile" prefix and ".jpg" suffix. deleteOnExit acts only on a normal JVM exit, so
        // onActivityResult deletes the files once the crop is read.
        File photoDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/OPIcUP");
        if (!photoDirectory.exists()) {
            photoDirectory.mkdirs();
        }
        File image = File.createTempFile("profile", ".jpg", photoDirectory);
        image.deleteOnExit();
        return image;
    }

    /**
     * Deletes the camera file by its path; does nothing when takePhoto has never set photoPath.
     */
    private void deleteCameraPhotoFile() {
        if (photoPath != null) {
            new File(photoPath).delete();
        }
    }

    /**
     * Compresses the bitmap as JPEG at quality 80 and stores the Base64 text in the static
     * photoBase64. Base64.DEFAULT wraps its output, so the stored text contains line breaks.
     */
    public static void encodeBitmapToBase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        photoBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    private void pickImageFromGallery() {
        Intent photoPickerIntent = new Intent("android.intent.action.PICK");
        photoPickerIntent.setType("vnd.android.cursor.dir/image");
        startActivityForResult(photoPickerIntent, 2);
    }

    private void showAuthorityRequiredToast() {
        Toast.makeText(getContext(), getContext().getString(R.string.common_agree_authority), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int i = 0;
        // Only code 101 from checkPermissions is handled. An empty result, as when the request is
        // interrupted, shows one toast; otherwise each of the three permissions that comes back
        // denied shows its own toast, so two denials give two toasts.
        switch (requestCode) {
            case 101:
                if (grantResults.length <= 0) {
                    showAuthorityRequiredToast();
                    return;
                }
                while (true) {
                    if (i < permissions.length) {
                        // Here permissions is the parameter holding the names that were asked for,
                        // and this.permissions is the field they are matched against.
                        if (permissions[i].equals(this.permissions[0])) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                showAuthorityRequiredToast();
                            }
                        } else if (permissions[i].equals(this.permissions[1])) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                showAuthorityRequiredToast();
                            }
                        } else if (permissions[i].equals(this.permissions[2]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            showAuthorityRequiredToast();
                        }
                        i++;
                    } else {
                        return;
                    }
                }
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Nothing can load without a presenter, so the problem is logged to Crashlytics and the
        // restart action is broadcast; SettingUserInfoActivity's receiver then relaunches the app
        // from the splash screen.
        if (presenter == null) {
            FirebaseCrashlytics.getInstance().log("settingUserInfoPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        } else {
            presenter.fetchUserInfo();
        }

    }

    public void cropImage() {
        // Mode 3 is FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_WRITE_URI_PERMISSION (1 | 2),
        // letting that package read and write the source image.
        getActivity().grantUriPermission("com.android.camera", this.photoUri, 3);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(this.photoUri, "image/*");
        // Finds the activities that can handle the crop action; if there are none, a toast shows
        // and the chosen image is not used.
        List<ResolveInfo> listOfCroppers = getActivity().getPackageManager().queryIntentActivities(intent, 0);
        if (listOfCroppers.size() == 0) {
            Toast.makeText(getContext(), getContext().getString(R.string.common_cancel), Toast.LENGTH_SHORT).show();
            return;
        }
        getActivity().grantUriPermission(listOfCroppers.get(0).activityInfo.packageName, this.photoUri, 3);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        File photo = null;
        try {
            photo = createImageFile();
            photo.deleteOnExit();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), getContext().getString(R.string.common_image_error), Toast.LENGTH_SHORT).show();
            return;
        }

        File photoDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/OPIcUP");
        File outputFile = new File(photoDirectory.toString(), photo.getName());
        // outputFile names the same file createImageFile just made (same folder, same name), so
        // photoUri now points at the empty crop target while the intent's data still points at the
        // source image. getUriForFile throws IllegalArgumentException if this folder lies outside
        // the provider's configured paths.
        this.photoUri = FileProvider.getUriForFile(getContext(), "com.pelrilio.opicup.fileprovider", outputFile);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // return-data false asks the cropper to write to the output Uri rather than return a
        // bitmap, and onActivityResult reads that file through photoUri.
        intent.putExtra("return-data", false);
        intent.putExtra("output", this.photoUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // Explicitly target the first crop activity found.
        Intent i = new Intent(intent);
        ResolveInfo res = listOfCroppers.get(0);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        getActivity().grantUriPermission(res.activityInfo.packageName, this.photoUri, 3);
        i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
        startActivityForResult(i, 3);

    }

    public void setEmail(String email) {
        // A non-empty email is shown, the arrow is hidden and the row stops taking taps, so
        // emailVerify cannot open. An empty one shows a prompt and makes the row tappable again. A
        // null email throws NullPointerException.
        if (!email.isEmpty() && email.length() > 0) {
            emailTextView.setText(email);
            arrowImageView.setVisibility(View.GONE);
            verifyEmail.setClickable(false);
        } else {
            emailTextView.setText(getContext().getString(R.string.setting_user_info_fragment_01));
            arrowImageView.setVisibility(View.VISIBLE);
            verifyEmail.setClickable(true);
        }
    }


    public void setName(String nickname) {
        nameEditText.setText(nickname);
    }

    public void setPhone(String phoneNumber) {
        phoneTextView.setText(phoneNumber);
    }

    public void setPresenter(UserInfoPresenter presenter) {
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }

    public void setProfileImage(String url) {
        // A freshly picked photo takes precedence over the stored one.
        if (photoBase64.length() < 2) {
            // Picasso loads the URL asynchronously. An empty URL shows the default drawable, and a
            // null one throws on length().
            if (url.length() > 0) {
                Picasso.get().load(url).into(profileImageView);
            } else {
                profileImageView.setImageResource(R.drawable.study_main_profile_default);
            }
        }
    }

    public void onSaveSuccess() {
        saveButton.setEnabled(true);
        Toast.makeText(getActivity(), getContext().getString(R.string.setting_user_info_fragment_02), Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    /**
     * Creates the target file first. If that fails, a toast shows and the camera is not launched,
     * because photo stays null. On success the camera writes the full image to photoUri and the
     * result returns under code 1.
     */
    public void takePhoto() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        File photo = null;
        try {
            photo = createImageFile();
            photo.deleteOnExit();
        } catch (IOException e) {
            Toast.makeText(getContext(), getContext().getString(R.string.common_image_error), Toast.LENGTH_SHORT).show();
        }
        if (photo != null) {
            this.photoUri = FileProvider.getUriForFile(getContext(), "com.pelrilio.opicup.fileprovider", photo);
            this.photoPath = photo.getAbsolutePath();
            intent.putExtra("output", this.photoUri);
            startActivityForResult(intent, 1);
        }
    }

    @OnClick(R.id.linearlayout_settinguserinfo_email)
    public void emailVerify() {
        Intent intent = new Intent(getContext(), SettingUserEmailActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery result without data is ignored. Otherwise photoUri is set to the returned Uri
        // before the result code is checked, and cropping starts only on RESULT_OK.
        if (requestCode == 2) {
            if (data == null) {
                return;
            }

            photoUri = data.getData();
            if (resultCode == Activity.RESULT_OK) {
                cropImage();
            }
        } else if (requestCode == 1) {
            // On success the camera's file at photoUri is cropped; on cancel that file is deleted.
            // In both cases the media scan then runs on photoPath.
            if (resultCode == Activity.RESULT_OK) {
                cropImage();
            } else {
                deleteCameraPhotoFile();
            }

            MediaScannerConnection.scanFile(getContext(),
                    new String[]{photoPath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // photoUri now names the crop output set in cropImage. The bitmap is shown at
                    // once and encoded, and from then on setProfileImage no longer loads the
                    // stored picture.
                    Bitmap thumbnail = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), this.photoUri);
                    profileImageView.setImageBitmap(thumbnail);
                    encodeBitmapToBase64(thumbnail);

                } catch (Exception e) {
                    Log.e("ERROR", e.getMessage().toString());
                }
            }
            // The temporary files are removed on every code-3 result, success or not: the crop
            // output through the content resolver and the camera file by its path.
            getActivity().getContentResolver().delete(this.photoUri, null, null);
            deleteCameraPhotoFile();
        }
    }



    @OnClick(R.id.linearlayout_settinguserinfo)
    public void onClickOther() {
        // Hides the keyboard when the background layout is tapped; "input_method" is the
        // INPUT_METHOD_SERVICE name.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService("input_method");
        imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
    }

    @OnClick(R.id.imageview_settinguserinfo_profile)
    public void selectPhoto() {
        // The picture dialog opens only when checkPermissions finds every permission granted; its
        // two choices lead to takePhoto or pickImageFromGallery.
        if (checkPermissions()) {
            PictureDialog pictureDialog = new PictureDialog(getActivity());
            pictureDialog.setListener(new PictureDialog.PictureListener() {
                @Override
                public void onCameraChosen() {
                    takePhoto();
                }

                @Override
                public void onAlbumChosen() {
                    pickImageFromGallery();
                }
            });
            pictureDialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fragment_setting_user_info, group, false);
        ButterKnife.bind(this, rootView);
        // Clears any photo encoded by an earlier instance. The static field outlives fragments,
        // and without this it would be sent with the next save.
        photoBase64 = "";
        nameEditText.setSingleLine(true);
        // Strips spaces from the nickname as it is typed.
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Calling setText inside afterTextChanged fires the watcher again, but the second
                // pass finds no spaces and stops. Example: typing "ab c" becomes "abc", with the
                // cursor moved to position 3.
                String trim = editable.toString().replaceAll(" ", "");
                if (!editable.toString().equals(trim)) {
                    nameEditText.setText(trim);
                    nameEditText.setSelection(trim.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });


        return rootView;
    }

    @OnClick(R.id.button_settinguserinfo_save)
    public void userInfoSave() {
        // The checks run on the trimmed nickname: 10 or more characters shows the limit toast, 0
        // shows the input prompt, and 1 to 9 go through. Example: "abcdefghij" (10) is rejected,
        // while "abcdefghi" (9) is sent.
        String nickname = nameEditText.getText().toString().trim();
        if (nickname.length() > 9) {
            Toast.makeText(getContext(), getContext().getString(R.string.common_nickname_limit), Toast.LENGTH_LONG).show();
            return;
        }
        if (nickname.length() == 0) {
            Toast.makeText(getContext(), getContext().getString(R.string.common_nickname_input), Toast.LENGTH_LONG).show();
            return;
        }
        // The button stays disabled until onSaveSuccess re-enables it, so repeated taps do not
        // send the update twice. photoBase64 is sent as it is, whether or not a new picture was
        // chosen.
        saveButton.setEnabled(false);


        presenter.updateUserInfo(nickname, photoBase64);
    }

    @OnClick(R.id.button_settinguserinfo_withdraw)
    public void withdraw() {
        Intent intent = new Intent(getContext(), SettingUserWithdrawActivity.class);
        getActivity().startActivity(intent);
    }
}
