/*
 * Runs the app's screens under Robolectric against the in-process database and storage found under
 * stubs. It checks four paths: the list mirrors Blog and follows later writes; a tapped card opens
 * a detail screen that closes from its up arrow; a complete form uploads its picture and writes
 * the listing at Blog/<uid>; an incomplete form writes nothing. The database tree is static and
 * delivers values synchronously, so emptyBlog clears Blog before each test, and helpers can read
 * results right after a write or a click.
 */
package com.jalmelin.aman.rentalrooms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RentalRoomsTest {
    /**
     * Room's field names; writeRoom stores each one as "<field> <key>", so writeRoom("a") gives
     * building "building a".
     */
    private static final String[] FIELDS = {"owner", "building", "price", "rooms", "mobile", "image", "address", "type", "description"};
    /**
     * The post form's inputs in the order they are filled: input i gets "value i". After posting,
     * these values must appear in Room as owner, building, mobile, rooms, price, address,
     * description, type.
     */
    private static final int[] FORM = {R.id.detail_owner, R.id.building, R.id.mobile, R.id.rooms, R.id.price, R.id.address, R.id.description, R.id.type};
    private final DatabaseReference blog = FirebaseDatabase.getInstance().getReference().child("Blog");
    /**
     * The same id in every test, since the auth stub keeps one user for the process; mine is the
     * node where that user's post lands.
     */
    private final String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    private final DatabaseReference mine = blog.child(uid);

    @Before
    public void emptyBlog() {
        // The tree lives in static fields that outlive each test, so without this, one test's
        // listings would show up in the next.
        blog.setValue(null);
    }

    private void writeRoom(String key) {
        // Each field is a separate write, so an open MainActivity rebuilds its list once per
        // field.
        for (String field : FIELDS) {
            blog.child(key).child(field).setValue(field + " " + key);
        }
    }

    private static Room read(DatabaseReference node) {
        // A one-slot array, because the lambda can assign to an element but not to a captured
        // local.
        Room[] room = new Room[1];
        node.addValueEventListener(snapshot -> room[0] = snapshot.getValue(Room.class));
        // Already filled, because the listener is told the current value during registration; null
        // when the node doesn't exist.
        return room[0];
    }

    private static View card(Activity main, int index) {
        // Runs queued layout work so the cards reflect the last notifyDataSetChanged; getChildAt
        // then returns null past the last laid-out card.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) main.findViewById(R.id.rooms_list)).getChildAt(index);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static File pickPicture(post form) throws Exception {
        form.findViewById(R.id.selectImage).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A real 4x4 PNG in the cache folder, so the upload copies actual bytes that can be
        // compared afterwards.
        File picture = new File(form.getCacheDir(), "room.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the chooser as a user would, handing back a file: URI for the form to upload.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return picture;
    }

    @Test
    public void mainActivityListsBlogAndFollowsItsChanges() {
        writeRoom("a");
        writeRoom("b");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Children are kept in key order, so card 0 is listing a and card 1 is listing b.
        assertEquals("building a", text(card(main, 0), R.id.building_name));
        assertEquals("price a", text(card(main, 0), R.id.building_price));
        assertEquals("address b", text(card(main, 1), R.id.building_address));
        assertNull(card(main, 2));

        // Written after the screen is open; the live listener picks it up without recreating
        // MainActivity.
        writeRoom("c");
        assertEquals("building c", text(card(main, 2), R.id.building_name));
    }

    @Test
    public void tappedCardOpensItsDetailWhoseUpArrowCloses() throws Exception {
        writeRoom("a");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        card(main, 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());

        // Android may bring DetailActivity back alone, before any screen of its process set up Picasso.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // Paired index by index with the words below; for example, views[2] must show "price a".
        int[] views = {R.id.detail_owner, R.id.detail_rooms, R.id.detail_price, R.id.detail_mobile, R.id.detail_type, R.id.detail_address, R.id.detail_description};
        for (int i = 0; i < views.length; i++) {
            assertEquals("owner rooms price mobile type address description".split(" ")[i] + " a", text(detail.getWindow().getDecorView(), views[i]));
        }

        // The home id stands for the up arrow; handling it must return true and finish the screen.
        assertTrue(detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void fullFormPostsPictureAndListingThenListsIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.post_button).performClick();
        // Built from the intent MainActivity started, so the form opens just as the post button
        // opens it.
        post form = Robolectric.buildActivity(post.class, shadowOf(main).getNextStartedActivity()).setup().get();
        File picture = pickPicture(form);
        for (int i = 0; i < FORM.length; i++) {
            ((EditText) form.findViewById(FORM[i])).setText("value " + i);
        }
        form.findViewById(R.id.submit).performClick();

        assertEquals("Your ad has been posted", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        assertEquals(R.anim.slide_in_left, shadowOf(form).getPendingTransitionEnterAnimationResourceId());
        Room room = read(mine);
        assertArrayEquals(new String[] {"value 0", "value 1", "value 2", "value 3", "value 4", "value 5", "value 6", "value 7"},
                new String[] {room.getOwner(), room.getBuilding(), room.getMobile(), room.getRooms(), room.getPrice(),
                        room.getAddress(), room.getDescription(), room.getType()});
        // The listing's image is the file: URL of the uploaded copy in the app's files folder.
        File copy = new File(Uri.parse(room.getImage()).getPath());
        // Kept apart from other users' pictures of the same name.
        assertTrue(copy.getPath().endsWith("/Blog_Images/" + uid + "/room.png"));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(copy.toPath()));

        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Only this listing exists because emptyBlog ran, so card 0 shows its building, "value 1".
        MainActivity listed = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("value 1", text(card(listed, 0), R.id.building_name));
    }

    @Test
    public void incompleteFormMarksWhatIsMissingAndWritesNothing() throws Exception {
        post form = Robolectric.buildActivity(post.class).setup().get();
        form.findViewById(R.id.submit).performClick();
        for (int id : FORM) {
            assertNotNull(((EditText) form.findViewById(id)).getError());
        }
        assertEquals("Image is required", ShadowToast.getTextOfLatestToast());

        // With a picture, one empty field still blocks the upload.
        pickPicture(form);
        // Fills every input but the last one (type) with x, leaving a single field empty.
        for (int i = 0; i < FORM.length - 1; i++) {
            ((EditText) form.findViewById(FORM[i])).setText("x");
        }
        form.findViewById(R.id.submit).performClick();
        // Still 1: the second submit showed no toast at all, neither the success message nor the
        // image error.
        assertEquals(1, ShadowToast.shownToastCount());
        // Null means nothing was written at Blog/<uid>.
        assertNull(read(mine));
    }
}
