/*
 * Shows nothing itself: it opens Point_nikadsActivity and finishes at once, so going back from
 * there skips it.
 */
package sollebex.nikunj.nikads.view.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class AdsFreeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, Point_nikadsActivity.class));
        finish();
    }
}
