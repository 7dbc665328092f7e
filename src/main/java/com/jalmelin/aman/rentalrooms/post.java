/*
 * Lets the current user post a rental ad. It picks an image through a content picker, checks eight
 * text fields, uploads the image to Firebase Storage, and then writes the fields and the image's
 * download URL to the Realtime Database. The picked URI travels from onActivityResult into
 * imageUri, and startPosting needs it before it uploads anything. Database writes start only
 * inside the upload's success listener, so no fields are stored when the upload fails. On success
 * it opens MainActivity and closes with a slide animation.
 */
package com.jalmelin.aman.rentalrooms;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

public class post extends AppCompatActivity {


    /**
     * Request code sent with the picker intent and matched in onActivityResult.
     */
    private static final int GALLERY_REQUEST = 1;
    private ImageButton selectImage;
    private EditText owner, building, mobile, rooms, price, address,description,type;
    /**
     * Stays null until an image is picked, and startPosting treats null as "no image chosen".
     */
    Uri imageUri = null;
    private Button submit;

    private FirebaseAuth mAuth;
    private FirebaseUser mCurrentUser;
    private DatabaseReference mDatabase;
    private ProgressDialog mProgress;
    private StorageReference mStorage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        mAuth = FirebaseAuth.getInstance();
        // Read once here. Both the storage path and the database path are built from this user's
        // uid.
        mCurrentUser = mAuth.getCurrentUser();

        owner = findViewById(R.id.detail_owner);
        building = findViewById(R.id.building);
        mobile = findViewById(R.id.mobile);
        rooms = findViewById(R.id.rooms);
        price = findViewById(R.id.price);
        address = findViewById(R.id.address);
        submit = findViewById(R.id.submit);
        description = findViewById(R.id.description);
        type = findViewById(R.id.type);

        mProgress = new ProgressDialog(this);


        selectImage = findViewById(R.id.selectImage);


        mStorage = FirebaseStorage.getInstance().getReference();
        // Posts live under Blog/<uid>, one node per user, so a second post from the same user
        // overwrites the first one's fields.
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Blog");

        selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gallery_intent = new Intent(Intent.ACTION_GET_CONTENT);
                gallery_intent.setType("image/*");
                startActivityForResult(gallery_intent, GALLERY_REQUEST);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPosting();
            }
        });

    }

    /**
     * Every check runs on its own, so every empty field is flagged in one pass. Nothing is
     * uploaded unless all eight fields are non-empty and an image has been picked. Example: owner
     * is empty and an image is chosen. The owner field shows its error, the image branch is
     * skipped, the else-if condition is false, and no upload starts.
     */
    private void startPosting() {

        final String owner_val = owner.getText().toString().trim();
        final String building_val = building.getText().toString().trim();
        final String mobile_val = mobile.getText().toString().trim();
        final String price_val = price.getText().toString().trim();
        final String rooms_val = rooms.getText().toString().trim();
        final String address_val = address.getText().toString().trim();
        final String description_val = description.getText().toString().trim();
        final String type_val = type.getText().toString().trim();


        if(TextUtils. isEmpty(owner_val) ){
            owner.setError("owner name is required");
        }
        if(TextUtils. isEmpty(building_val) ){
            building.setError("Building  name is required");
        }
        if(TextUtils. isEmpty(mobile_val) ){
            mobile.setError("Mobile number is required");
        }
        if(TextUtils. isEmpty(price_val) ){
            price.setError("Price is required");
        }
        if(TextUtils. isEmpty(rooms_val) ){
            rooms.setError("Number of rooms is required");
        }
        if(TextUtils. isEmpty(address_val) ){
            address.setError("Address is required");
        }
        if(TextUtils. isEmpty(description_val) ){
            description.setError("desription is required");
        }
        if(TextUtils. isEmpty(type_val) ){
            type.setError("Type of rental is required");
        }
        // A missing image only shows a toast and stops here, even when every field is filled.
        if(imageUri ==null){
            Toast.makeText(post.this,"Image is required",Toast.LENGTH_SHORT).show();
        }



        else if (!TextUtils.isEmpty(owner_val) && !TextUtils.isEmpty(building_val) && !TextUtils.isEmpty(mobile_val)
                && !TextUtils.isEmpty(price_val) && !TextUtils.isEmpty(rooms_val) && !TextUtils.isEmpty(address_val)
                && !TextUtils.isEmpty(description_val) && !TextUtils.isEmpty(type_val) && (imageUri != null)) {
            // Shown before the upload starts and dismissed in both the success and the failure
            // listener.
            mProgress.setMessage("posting...");
            mProgress.show();

            // The path is Blog_Images/<uid>/<last URI segment>, so users whose image URIs end alike
            // keep their own images.
            StorageReference filepath = mStorage.child("Blog_Images").child(mCurrentUser.getUid()).child(imageUri.getLastPathSegment());

            // Uploading comes first, so the database record can store the remote download URL and
            // not the device-local content URI, which other devices couldn't open.
            filepath.putFile(imageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                    Uri downloadUrl = taskSnapshot.getDownloadUrl();

                    // create ref for our database
                    DatabaseReference newPost = mDatabase.child(mCurrentUser.getUid());


                    // Each setValue starts its own write and does not wait for the result. The
                    // activity moves on as soon as all nine writes have been issued.
                    newPost.child("owner").setValue(owner_val);
                    newPost.child("building").setValue(building_val);
                    newPost.child("mobile").setValue(mobile_val);
                    newPost.child("price").setValue(price_val);
                    newPost.child("rooms").setValue(rooms_val);
                    newPost.child("address").setValue(address_val);
                    newPost.child("description").setValue(description_val);
                    newPost.child("type").setValue(type_val);
                    newPost.child("image").setValue(downloadUrl.toString());
                    mProgress.dismiss();
                    Toast.makeText(post.this,"Your ad has been posted",Toast.LENGTH_SHORT).show();
                    // Opens the main screen and then closes this one through the overridden
                    // finish(), which plays the slide transition.
                    startActivity(new Intent(post.this, MainActivity.class));

                    finish();

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // The entered fields and imageUri are kept, so the user can press submit again
                    // to retry.
                    mProgress.dismiss();
                    Toast.makeText(post.this,"Posting failed",Toast.LENGTH_SHORT).show();
                }
            });

        }

    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish(), this makes the exit slide both on the up button and
        // after a successful post.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result code other than RESULT_OK, so any earlier imageUri
        // and preview stay in place.
        if (requestCode == GALLERY_REQUEST && resultCode == RESULT_OK) {
            // Shows the picked image in the button as a preview.
            imageUri = data.getData();
            selectImage.setImageURI(imageUri);
        }

    }


    /**
     * Up goes through the overridden finish(), so it plays the same slide-out animation.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
