/*
 * On click, checks the camera permission. If it is missing, only the permission request is made.
 * If it is granted, a file is created for the photo, exposed through a FileProvider URI kept on
 * the fragment, and the capture intent is started for result.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.qualator.axiom.NewClientFragment;

import java.io.File;
import java.io.IOException;

//opens the camera to capture an image
public final class IdCameraClickListener implements View.OnClickListener {
    public final NewClientFragment fragment;
    public IdCameraClickListener(NewClientFragment fragment_) {
        fragment = fragment_;
    }

    @Override
    public void onClick(View view) {/*checks whether the camera permission is not granted,
asks for permission*/
        Boolean granted;
        // -1 is PackageManager.PERMISSION_DENIED. When it is denied, this click only asks for the
        // permission, and the user has to tap again once it is granted.
        if (androidx.core.content.ContextCompat.checkSelfPermission(fragment.getContext(), "android.permission.CAMERA") == -1) {
            androidx.core.app.ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{"android.permission.CAMERA"}, 101);
            granted = Boolean.FALSE;
        } else {
            granted = Boolean.TRUE;
        }
        final int REQUEST_CODE = 101;
        if (granted) {
            final Intent iinput = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            if (iinput.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                File photoFile = null;
                try {
                    // An IOException is swallowed, which leaves photoFile null. The intent then
                    // starts without EXTRA_OUTPUT.
                    photoFile =
                            NewClientFragment.createImageFile(fragment);
                } catch (IOException ex) {

                }
                if (photoFile != null) {
                    // The URI is kept on the fragment so the photo location is still known after
                    // the camera returns.
                    fragment.idUri =
                            FileProvider.getUriForFile
                                    (fragment.getActivity(), "com.qualator.axiom.fileprovider",
                                            photoFile);
                    // The camera writes the photo to that file.
                    iinput.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, fragment.idUri);
                }
            }
            // Started with code 101, the same number used for the permission request above.
            fragment.startActivityForResult(iinput, REQUEST_CODE);
        }
    }
}
