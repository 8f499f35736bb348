/*
 * Opens a map's comments from its details page against the stub server, then checks the listing,
 * posting, input checks and the back button. The row helper lays out the recycler by hand, so row
 * views exist for lookups, and the snackbar helper searches every text of the window. Pointing the
 * clash.server property at a server that cannot answer shows two things: the list falls back to
 * the stored comments, and a post ends in the error message.
 */
package com.belnetro.projects.clashofclansbaselayouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnetro.projects.clashofclansbaselayouts.startup.Activity_map_details2;
import com.belnetro.projects.clashofclansbaselayouts.user_comment.Activity_user_comments;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.ads.AdManager;
import app.main.MainApplication;

/** Reading and posting the comments of a map, reached from its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CommentsTest {
    @Rule
    public final StubServer server = new StubServer();

    /**
     * Builds the details page for a War map at level 9 with the given id. A tap on its comments
     * text starts the screen, which is then built from that intent.
     */
    private Activity_user_comments open(int mapId) {
        Activity_map_details2 page = Robolectric.buildActivity(Activity_map_details2.class,
                new Intent().putExtra("selected_map", DetailsTest.storedMap(9, "War", mapId))).setup().get();
        page.commentsText.performClick();
        return Robolectric.buildActivity(Activity_user_comments.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    private static String row(Activity_user_comments screen, int row, int id) {
        // Without a window the recycler has no size. A fixed 720 by 4000 layout makes the rows
        // exist, so findViewByPosition finds them.
        screen.commentsRecycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        screen.commentsRecycler.layout(0, 0, 720, 4000);
        return ((TextView) screen.commentsRecycler.getLayoutManager().findViewByPosition(row).findViewById(id)).getText().toString();
    }

    /**
     * True when any text in the window, snackbar included, holds the given text.
     */
    private static boolean snackbar(Activity_user_comments screen, String text) {
        return Wait.texts(screen.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void theCheckedCommentsAreMergedAndListedNewestFirstAndTheStoredOnesShowWithoutAnAnswer() {
        Activity_user_comments screen = open(1);
        Wait.until(() -> screen.commentsCountView.getText().toString().equals("3 Comments"));
        assertEquals(3, screen.commentsRecycler.getAdapter().getItemCount());
        // The name and message share one text view. The newest comment, Tom's, is first and Ali's
        // is last.
        assertEquals("Tom  Lost to a queen walk :(", row(screen, 0, R.id.txt_user_comment_name));
        assertEquals("Ali  Great base, defended three attacks!", row(screen, 2, R.id.txt_user_comment_name));
        assertTrue(row(screen, 0, R.id.txt_user_comment_date).endsWith(" ago"));
        Spanned name = (Spanned) ((TextView) screen.commentsRecycler.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.txt_user_comment_name)).getText();
        // The first span ends at 3, the length of "Tom", so only the name is styled.
        assertEquals(3, name.getSpanEnd(name.getSpans(0, name.length(), Object.class)[0]));
        assertEquals(3, MainApplication.commentsDatabase.getCommentsList(1, "").size());

        // Requests now fail, yet a new screen with the same intent still lists the three stored
        // comments.
        System.setProperty("clash.server", "http://127.0.0.1:1/service-clash.php/");
        Activity_user_comments offline = Robolectric.buildActivity(Activity_user_comments.class, screen.getIntent()).setup().get();
        Wait.until(() -> offline.commentsCountView.getText().toString().equals("3 Comments"));
        assertEquals(3, offline.commentsRecycler.getAdapter().getItemCount());
    }

    @Test
    public void aCommentIsSentWithTheSavedNameAndTheAnswerShows() throws Exception {
        // The saved name fills the dialog's name field. The edited name is saved back once the
        // comment is sent.
        MainApplication.preferencesEditor.putString(AdManager.userNameKey, "Sam").commit();
        Activity_user_comments screen = open(2);
        screen.findViewById(R.id.layout_user_comment_send).performClick();
        assertTrue(screen.dialog.isShowing());
        EditText name = screen.dialog.findViewById(R.id.edittext_name);
        assertEquals("Sam", name.getText().toString());
        name.setText("Samira");
        ((EditText) screen.dialog.findViewById(R.id.edittext_comment)).setText("Held against my clan mates");
        screen.dialog.findViewById(R.id.layout_user_comment_send).performClick();
        assertFalse(screen.dialog.isShowing());
        assertEquals("Samira", MainApplication.preferences.getString(AdManager.userNameKey, null));
        Wait.until(() -> snackbar(screen, "Thanks, your comment will be shown once it is checked"));
        // The stub is asked for map 2's unchecked comments, the condition URL-encoded. The post
        // must be among them with both fields.
        assertTrue(server.post("action=readComments&condition=%20WHERE%20comment_map_id%20%3D%202%20AND%20comment_user_is_checked%20%3D%200")
                .contains("\"comment_user_name\": \"Samira\", \"comment_user_message\": \"Held against my clan mates\""));

        // The name field keeps the saved name, so only the comment needs filling. The failed send
        // shows the error snackbar.
        System.setProperty("clash.server", "http://127.0.0.1:1/service-clash.php/");
        screen.findViewById(R.id.layout_user_comment_send).performClick();
        ((EditText) screen.dialog.findViewById(R.id.edittext_comment)).setText("Again");
        screen.dialog.findViewById(R.id.layout_user_comment_send).performClick();
        Wait.until(() -> snackbar(screen, "An error occurred Please try again!"));
    }

    @Test
    public void missingNamesAndCommentsAreToldAndNothingIsSent() throws Exception {
        Activity_user_comments screen = open(2);
        screen.findViewById(R.id.layout_user_comment_send).performClick();
        EditText name = screen.dialog.findViewById(R.id.edittext_name);
        EditText comment = screen.dialog.findViewById(R.id.edittext_comment);
        TextView error = screen.dialog.findViewById(R.id.txt_fill_edittexts);
        View send = screen.dialog.findViewById(R.id.layout_user_comment_send);
        // A name or comment of only spaces counts as missing, just as an empty one. Each case
        // keeps the dialog open and shows its own message.
        String[][] cases = {{"", "", "Please Enter your name and comment"}, {"  ", "Nice", "Please Enter your name"},
                {"Sam", "   ", "Please write your comment"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            comment.setText(c[1]);
            send.performClick();
            assertEquals(c[2], error.getText().toString());
            assertEquals(View.VISIBLE, error.getVisibility());
            assertTrue(screen.dialog.isShowing());
        }
        // Gives a wrongly sent post time to reach the stub before the check that map 2 has no
        // unchecked comment.
        Wait.idle(300);
        assertFalse(server.post("action=readComments&condition=%20WHERE%20comment_user_is_checked%20%3D%200").contains("comment_map_id\": 2"));
    }

    @Test
    public void backReturnsToTheMapsPage() {
        Activity_user_comments screen = open(1);
        // The toolbar's navigation button finishes the screen, returning to the map's page.
        Wait.clickNavigation(screen.toolbar);
        assertTrue(screen.isFinishing());
    }
}
