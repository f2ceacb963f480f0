/*
 * Lists every stored AdsResponce by name with a +10 coins tag. Tapping one records an ExtraCoins
 * row for that app and opens its store page, falling back to the web store when no app handles the
 * store URI.
 */
package sollebex.nikunj.nikads.view.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.model.AdsResponce;
import sollebex.nikunj.nikads.view.model.ExtraCoins;

public class InstallandEarnFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private List<AdsResponce> apps;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_install_earn;
    }

    @Override
    protected void initialize(View view) {
        // The list and the names are built in the same order, so an adapter position is also an
        // index into apps.
        apps = SQLite.select().from(AdsResponce.class).where().queryList();
        List<String> names = new ArrayList<>();
        for (AdsResponce app : apps) {
            names.add(app.getName() + " (+10 coins)");
        }
        ListView listApps = view.findViewById(R.id.list_apps);
        // With no stored ads, the list shows tv_no_apps instead.
        listApps.setEmptyView(view.findViewById(R.id.tv_no_apps));
        listApps.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        listApps.setOnItemClickListener(this);
    }

    @Override
    protected void afterInflate() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdsResponce app = apps.get(position);
        // The row is written before either store launch is tried.
        new ExtraCoins(app.getName(), app.getPackagename(), 10, 0).save();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackagename())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackagename())));
        }
    }
}
