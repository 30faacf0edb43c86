/*
 * Puts a DashboardFragment in the content area, then sends two independent calls with the stored
 * token. The customer status is saved in SharPrefClass and pushed to the dashboard, and the market
 * list goes straight to DashboardFragment. The two answers may arrive in either order. Each
 * options-menu item uses its index in MENU_ITEMS as its id, which onOptionsItemSelected maps to a
 * screen.
 */
package com.valnemex.matkaapp.activityclass;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.valnemex.matkaapp.apiclass.ApiCallback;
import com.valnemex.matkaapp.apiclass.ApiClass;
import com.valnemex.matkaapp.fragment.DashboardFragment;
import com.valnemex.matkaapp.responseclass.DataGameList;
import com.valnemex.matkaapp.responseclass.DataProfileStatus;
import com.valnemex.matkaapp.shareprefclass.SharPrefClass;

import java.util.List;

/**
 * Hosts the dashboard, loads the customer status and the market list into it, and opens the
 * statement, histories, results and Jhandi Munda from its menu.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Preference keys for up to three banner URLs, filled in order from the status answer.
     */
    private static final String[] POSTER_KEYS = {SharPrefClass.KEY_POSTER_IMAGES1,
            SharPrefClass.KEY_POSTER_IMAGES2, SharPrefClass.KEY_POSTER_IMAGES3};
    /**
     * Array order gives both the item id and the menu order. The switch in onOptionsItemSelected
     * relies on it, so adding or moving an entry needs a matching case.
     */
    private static final String[] MENU_ITEMS = {"Wallet Statement", "Win History",
            "Starline Win History", "Market Results", "Jhandi Munda"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the dashboard itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new DashboardFragment())
                    .commit();
        }
        String token = SharPrefClass.getLoginToken(this);
        ApiClass.getClient().Customer_status(token, "").enqueue(new ApiCallback<DataProfileStatus>(this) {
            @Override
            public void onData(DataProfileStatus body) {
                storeStatus(body.getData());
            }
        });
        // DashboardFragment is reached through static methods, not through the instance added
        // above, and updateDataList runs before configureRecyclerView.
        ApiClass.getClient().GameList(token).enqueue(new ApiCallback<DataGameList>(this) {
            @Override
            public void onData(DataGameList body) {
                DashboardFragment.updateDataList(body.getData());
                DashboardFragment.configureRecyclerView(MainActivity.this);
            }
        });
    }

    private void storeStatus(DataProfileStatus.Data data) {
        // A status answer without data leaves every stored value as it was.
        if (data == null) return;
        SharPrefClass.setUserCoins(this, data.getAvailablePoints());
        SharPrefClass.setPreference(this, SharPrefClass.KEY_USER_NAME, data.getName());
        SharPrefClass.setPreference(this, SharPrefClass.KEY_PHONE_NUMBER, data.getPhone());
        // Stored as the text true or false.
        SharPrefClass.setPreference(this, SharPrefClass.KEY_LIVE_USER, String.valueOf(data.isLive()));
        SharPrefClass.setPreference(this, SharPrefClass.KEY_MARQUEE_TEXT, data.getMarquee());
        SharPrefClass.setPreference(this, SharPrefClass.KEY_WHATSAPP_NUMBER, data.getWhatsapp());
        SharPrefClass.setPreference(this, SharPrefClass.KEY_MIN_BID, data.getMinBid());
        SharPrefClass.setPreference(this, SharPrefClass.KEY_MAX_BID, data.getMaxBid());
        List<String> banners = data.getBanners();
        // All three keys are written each time: with two banners the third key gets null, and with
        // no banner list all three do.
        for (int i = 0; i < POSTER_KEYS.length; i++) {
            SharPrefClass.setPreference(this, POSTER_KEYS[i],
                    banners != null && i < banners.size() ? banners.get(i) : null);
        }
        // The dashboard calls come last, after every preference is saved.
        DashboardFragment.updateUsername(data.getName());
        DashboardFragment.recall();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < MENU_ITEMS.length; i++) {
            menu.add(Menu.NONE, i, i, MENU_ITEMS[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case 0: intent = new Intent(this, PurseActivity.class); break;
            case 1: intent = new Intent(this, WonHistoryActivity.class); break;
            // The same history screen, switched to Starline by this extra.
            case 2: intent = new Intent(this, WonHistoryActivity.class).putExtra("starline", true); break;
            case 3: intent = new Intent(this, MarketResultHistoryActivity.class); break;
            case 4: intent = new Intent(this, JhandiMundaActivity.class); break;
            // Ids outside 0 to 4 go to the default handling.
            default: return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;
    }
}
