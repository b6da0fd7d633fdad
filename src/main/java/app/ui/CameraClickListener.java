package app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.qualator.axiom.NewClientFragment;

import java.io.File;
import java.io.IOException;

/**
 * Starts the camera for a new client's photo, asking for the camera permission first when it is
 * missing.
 */
public final class CameraClickListener implements View.OnClickListener {
    public final NewClientFragment fragment;

    public CameraClickListener(NewClientFragment fragment){
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View view) {
        // Used both as the permission request code and as the activity request code.
        int REQUEST_IMAGE_CAPTURE = 102;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // request camera permission
        boolean hasPermission;
        // When permission is denied this click only asks for it; the user has to tap again after
        // granting.
        if (ContextCompat.checkSelfPermission(fragment.getContext(), "android.permission.CAMERA")
                == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(fragment.getActivity(),
                    new String[]{"android.permission.CAMERA"}, REQUEST_IMAGE_CAPTURE);
            hasPermission = false;
        } else {
            hasPermission = true;
        }
        if (hasPermission){
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    // An IOException leaves photoFile null, in which case pinUri is not updated.
                    photoFile = NewClientFragment.createImageFile(fragment);
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    // Do nothing
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    fragment.pinUri = FileProvider.getUriForFile(fragment.getActivity(), "com.qualator.axiom.fileprovider", photoFile);
                    // The camera writes the photo to that file.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.pinUri);
                }
            }
            // Launched even when no file was created or no camera app resolved.
            fragment.startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }
}
