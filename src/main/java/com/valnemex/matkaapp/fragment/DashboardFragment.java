/*
 * Builds the home dashboard. It binds the layout's views, fills them from stored preferences
 * (scrolling notice, greeting, contact number, bid limits and up to three banners) and wires
 * buttons that launch other activities or open a WhatsApp chat. It also shows a list of markets. A
 * static instance reference and a static list let other code push new market data (updateDataList,
 * then configureRecyclerView) and refresh the text (recall, updateUsername) while the view exists.
 * onDestroyView stops the banner timer and clears that reference. Tapping a market opens
 * TurnamentActivity while it is running; otherwise a dialog shows its bid times and computed
 * result times.
 */
package com.valnemex.matkaapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ganesh567.R;
import com.valnemex.matkaapp.activityclass.AddCoinActivity;
import com.valnemex.matkaapp.activityclass.DisawarActivity;
import com.valnemex.matkaapp.activityclass.GameValuesActivity;
import com.valnemex.matkaapp.activityclass.StarlineActivity;
import com.valnemex.matkaapp.activityclass.TakeOutActivity;
import com.valnemex.matkaapp.activityclass.TurnamentActivity;
import com.valnemex.matkaapp.adapterclass.TurnamentListAdapter;
import com.valnemex.matkaapp.adapterclass.ViewPagerAdapter;
import com.valnemex.matkaapp.responseclass.DataGameList;
import com.valnemex.matkaapp.shareprefclass.SharPrefClass;
import com.valnemex.matkaapp.shareprefclass.TimeUtility;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The static methods act on whichever fragment last ran onCreateView, until that fragment's view
 * is destroyed.
 */
public class DashboardFragment extends Fragment {

    RecyclerView recyclerView;
    private ViewPager viewPager;
    /**
     * Shared by every instance and replaced wholesale by updateDataList. The adapter gets
     * whichever list is current when configureRecyclerView runs.
     */
    static List<DataGameList.Data> mDataList = new ArrayList<>();
    Vibrator mVibe;
    View whatsapp_item;
    TextView whatsappTv;
    TextView marqueeText, user_name;
    LinearLayout stripLayout, aaa;
    RelativeLayout  phoneLyt;
    /**
     * Index of the banner the auto-swipe last showed. It is kept when banners are reloaded, and
     * the swipe task wraps it back to 0 once it reaches the banner count.
     */
    int mCurrentPage = 0;
    TextView tv_min_bid, tv_max_bid;
    /**
     * Drives the banner auto-swipe from a background thread. It is cancelled before being replaced
     * and again in onDestroyView.
     */
    private Timer swipeTimer;
    /**
     * Created lazily by configureRecyclerView and cleared in onDestroyView, so the next view gets
     * a new adapter bound to its own RecyclerView.
     */
    TurnamentListAdapter turnamentListAdapter;
    View gali_desawar_item, starline_item, whatsapp_btn_top;
    View game_rate_btn, gali_desawar_btn, starline_btn_top, addpoints_items, withdraw_opp;
    /**
     * Moves timer ticks onto the main thread, because the ViewPager may only be changed from the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set in onCreateView and cleared in onDestroyView. Every static method returns without effect
     * while it is null.
     */
    static DashboardFragment instance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Must come before configureRecyclerView, which reads recyclerView through this static reference.
        instance = this;
        // Views must be bound first, because loadData and clickListeners skip any field that is
        // still null.
        initVariables(view);
        loadData();
        clickListeners();
        // Runs after initVariables so recyclerView is already bound.
        configureRecyclerView(getContext());
        return view;

    }

    /**
     * Attaches click handlers to the views bound in initVariables. Each view is null-checked, so a
     * missing id just leaves that view without a handler.
     */
    private void clickListeners() {
        Context context = getContext();
        // When the fragment has no context, no handler is attached at all.
        if (context == null) return;

        // WhatsApp buttons: open a chat with the admin number, prefilled with the user's details
        View.OnClickListener whatsappClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String uName = SharPrefClass.getPreference(v.getContext(), SharPrefClass.KEY_USER_NAME);
                    String uPhone = SharPrefClass.getPreference(v.getContext(), SharPrefClass.KEY_PHONE_NUMBER);
                    
                    String msg = "Hello Sir\n" +
                            "My Name : " + (uName != null ? uName : "Customer") + "\n" +
                            "My Number : " + (uPhone != null ? uPhone : "Not Available");
                    
                    String wNum = SharPrefClass.getPreference(v.getContext(), SharPrefClass.KEY_WHATSAPP_NUMBER);
                    // Used when no WhatsApp number is stored, as on the screen.
                    if (wNum == null || wNum.trim().isEmpty() || wNum.equalsIgnoreCase("null")) wNum = "+910000000000"; // Fallback number
                    
                    // Encoding keeps spaces and newlines intact inside the query parameter; for
                    // example "Hello Sir\n" becomes "Hello+Sir%0A".
                    String encodedMsg = URLEncoder.encode(msg, "UTF-8");
                    String url = "https://api.whatsapp.com/send?phone=" + wNum + "&text=" + encodedMsg;
                    
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    // Any failure, including no app able to open the link, is caught and logged,
                    // so the tap simply does nothing.
                    v.getContext().startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        if (whatsapp_item != null) whatsapp_item.setOnClickListener(whatsappClick);
        if (whatsapp_btn_top != null) whatsapp_btn_top.setOnClickListener(whatsappClick);

        if (game_rate_btn != null) game_rate_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getContext(), GameValuesActivity.class);
                // Passes 1 under the key held in the main_activity string resource.
                intent.putExtra(getString(R.string.main_activity), 1);
                startActivity(intent);
            }
        });

        if (gali_desawar_btn != null) gali_desawar_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getContext(), DisawarActivity.class);
                startActivity(intent);
            }
        });

        if (starline_btn_top != null) starline_btn_top.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getContext(), StarlineActivity.class);
                startActivity(intent);
            }
        });

        // The list items lead to the same screens as the top buttons for the same two sections.
        if (gali_desawar_item != null) gali_desawar_item.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getContext(), DisawarActivity.class);
                startActivity(intent);
            }
        });

        if (starline_item != null) starline_item.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getContext(), StarlineActivity.class);
                startActivity(intent);
            }
        });

        if (addpoints_items != null) addpoints_items.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getContext(), AddCoinActivity.class);
                startActivity(intent);
            }
        });

        if (withdraw_opp != null) withdraw_opp.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                 Intent intent = new Intent(getContext(), TakeOutActivity.class);
                 startActivity(intent);
            }
        });
    }

    /**
     * Fills the header views from preferences, substituting defaults for missing values. It runs
     * from onCreateView and again from recall, and overwrites whatever text was shown before.
     */
    private void loadData() {
        Context context = getContext();
        if (context == null) return;

        if (marqueeText != null) {
            String mText = SharPrefClass.getPreference(context, SharPrefClass.KEY_MARQUEE_TEXT);
            if (mText == null || mText.isEmpty()) {
                mText = "🚨 Welcome to STAR MATKA - Play responsibly! 🚨";
            }
            marqueeText.setText(mText);
            // A TextView only scrolls its marquee while it is selected.
            marqueeText.setSelected(true);
        }
        mVibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        String uName = SharPrefClass.getPreference(context, SharPrefClass.KEY_USER_NAME);
        // A null name shows "Customer"; an empty stored name leaves nothing after the greeting.
        if (user_name != null) user_name.setText("Hello,  " + (uName != null ? uName : "Customer"));

        String whatsappNum = SharPrefClass.getPreference(context, SharPrefClass.KEY_WHATSAPP_NUMBER);
        if (whatsappTv != null) {
            // Same fallback rule as the click handler, so the number shown matches the chat
            // target.
            if (whatsappNum == null || whatsappNum.trim().isEmpty() || whatsappNum.equalsIgnoreCase("null")) {
                whatsappNum = "+910000000000";
            }
            whatsappTv.setText(whatsappNum);
            whatsappTv.setTextColor(Color.BLACK);
        }

        String minBid = SharPrefClass.getPreference(context, SharPrefClass.KEY_MIN_BID);
        String maxBid = SharPrefClass.getPreference(context, SharPrefClass.KEY_MAX_BID);
        // A null value shows "₹0", while an empty stored string shows the rupee sign alone.
        if (tv_min_bid != null) tv_min_bid.setText("₹" + (minBid != null ? minBid : "0"));
        if (tv_max_bid != null) tv_max_bid.setText("₹" + (maxBid != null ? maxBid : "0"));

        loadBannerImages(context);
    }

    /**
     * Collects up to three stored banner strings in order, skipping null or empty ones. For
     * example, if only the first and third are set, the pager gets two pages [b1, b3].
     */
    private void loadBannerImages(Context context) {
        if (viewPager == null) return;

        List<String> banners = new ArrayList<>();
        String b1 = SharPrefClass.getPreference(context, SharPrefClass.KEY_POSTER_IMAGES1);
        String b2 = SharPrefClass.getPreference(context, SharPrefClass.KEY_POSTER_IMAGES2);
        String b3 = SharPrefClass.getPreference(context, SharPrefClass.KEY_POSTER_IMAGES3);

        if (b1 != null && !b1.isEmpty()) banners.add(b1);
        if (b2 != null && !b2.isEmpty()) banners.add(b2);
        if (b3 != null && !b3.isEmpty()) banners.add(b3);

        // No stored banners: leave the pager untouched
        if (banners.isEmpty()) return; 

        ViewPagerAdapter adapter = new ViewPagerAdapter(context, banners.toArray(new String[0]));
        viewPager.setAdapter(adapter);

        // Auto-swipe runs only with two or more pages. Any earlier timer is cancelled first, so
        // repeated reloads do not stack timers.
        if (banners.size() > 1) {
            if (swipeTimer != null) swipeTimer.cancel();
            swipeTimer = new Timer();
            // The first tick comes after 3 s, and then one follows every 3 s.
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Ticks already queued when the fragment detaches are dropped instead
                            // of touching the pager.
                            if (getActivity() == null || !isAdded()) return;
                            mCurrentPage++;
                            // With 3 banners and mCurrentPage at 0, the ticks show pages 1 and 2,
                            // then 3 reaches the size and resets to 0, and the cycle repeats.
                            if (mCurrentPage >= banners.size()) mCurrentPage = 0;
                            viewPager.setCurrentItem(mCurrentPage, true);
                        }
                    });
                }
            }, 3000, 3000);
        }
    }

    /**
     * Looks up every view by id; an id absent from the layout leaves its field null. It ends by
     * forcing the main sections visible.
     */
    private void initVariables(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        viewPager = view.findViewById(R.id.viewPager);
        marqueeText = view.findViewById(R.id.text_marque);
        user_name = view.findViewById(R.id.user_name);
        stripLayout = view.findViewById(R.id.stripLayout);
        phoneLyt = view.findViewById(R.id.phoneLyt);
        whatsapp_item = view.findViewById(R.id.whatsapp_item);
        whatsappTv = view.findViewById(R.id.whats_app_n);
        tv_min_bid = view.findViewById(R.id.tv_min_bid);
        tv_max_bid = view.findViewById(R.id.tv_max_bid);

        gali_desawar_item = view.findViewById(R.id.galli_item);
        starline_item = view.findViewById(R.id.starline_item);
        aaa = view.findViewById(R.id.aaa);
        
        whatsapp_btn_top = view.findViewById(R.id.whatsapp_btn_top);
        game_rate_btn = view.findViewById(R.id.game_rate_btn);
        gali_desawar_btn = view.findViewById(R.id.gali_desawar_btn);
        starline_btn_top = view.findViewById(R.id.starline_btn_top);
        addpoints_items = view.findViewById(R.id.addpoints_items);
        withdraw_opp = view.findViewById(R.id.withdraw_opp);

        configureViews();
    }

    /**
     * Makes the main sections visible regardless of their layout defaults. recall runs it again,
     * so the sections show again after a refresh.
     */
    private void configureViews() {
        if (phoneLyt != null) phoneLyt.setVisibility(View.VISIBLE);
        if (stripLayout != null) stripLayout.setVisibility(View.VISIBLE);
        if (aaa != null) aaa.setVisibility(View.VISIBLE);
        if (gali_desawar_item != null) gali_desawar_item.setVisibility(View.VISIBLE);
        if (starline_item != null) starline_item.setVisibility(View.VISIBLE);
        if (whatsapp_item != null) whatsapp_item.setVisibility(View.VISIBLE);
    }

    /**
     * Stopping the timer prevents more swipe ticks for a view that is gone. Clearing the adapter
     * and instance makes the next view build a new adapter, and makes static calls in between do
     * nothing. mDataList is static and survives.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
        turnamentListAdapter = null;
        instance = null;
    }

    /**
     * Works through the static instance rather than this. The first call for a view builds the
     * adapter around the current mDataList and attaches it with a vertical layout manager; later
     * calls only hand the current list to updateList. It returns silently when there is no
     * instance, no RecyclerView or no context.
     */
    public static void configureRecyclerView(final Context context) {
        if (instance == null || instance.recyclerView == null || context == null) return;

        // Create the adapter once for each view; later calls only update its data.
        if (instance.turnamentListAdapter == null) {
            instance.turnamentListAdapter = new TurnamentListAdapter(context, mDataList,
                    new TurnamentListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(DataGameList.Data data, View itemView) {
                            if (data == null) return;
                            // A market counts as running only if its open flag is set and its
                            // close time has not passed; for example, an open market whose close
                            // time is already past gets the dialog.
                            boolean isRunning = data.isMarket_open()
                                    && !TimeUtility.isCloseTimePast(data.getClose_time());

                            if (isRunning) {
                                Intent intent = new Intent(itemView.getContext(), TurnamentActivity.class);
                                intent.putExtra(itemView.getContext().getString(R.string.game), data.getId());
                                intent.putExtra("market_name", data.getName());
                                // The "open" extra is true only while the open flag is set and the
                                // open time has not yet passed.
                                intent.putExtra("open", data.isOpen() && !TimeUtility.isOpenTimePast(data.getOpen_time()));
                                itemView.getContext().startActivity(intent);
                            } else {
                                // The dialog is shown through whichever fragment is current when
                                // the item is tapped.
                                instance.showBiddingClosedDialog(data);
                            }
                        }
                    });
            instance.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            instance.recyclerView.setAdapter(instance.turnamentListAdapter);
        } else {
            instance.turnamentListAdapter.updateList(mDataList);
        }
    }

    /**
     * Builds a title-less dialog from its own layout showing the market name, both bid times as
     * stored, and result times derived from them. OK only dismisses it.
     */
    private void showBiddingClosedDialog(DataGameList.Data data) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bidding_closed);
        // Replaces the window's default background so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        TextView gameName = dialog.findViewById(R.id.dialogGameName);
        TextView openResult = dialog.findViewById(R.id.dialogOpenResult);
        TextView openBid = dialog.findViewById(R.id.dialogOpenBid);
        TextView closeResult = dialog.findViewById(R.id.dialogCloseResult);
        TextView closeBid = dialog.findViewById(R.id.dialogCloseBid);
        Button okBtn = dialog.findViewById(R.id.dialogOkBtn);

        gameName.setText(data.getName());
        openBid.setText(data.getOpen_time());
        closeBid.setText(data.getClose_time());

        // Compute result as bidTime + 10 minutes
        openResult.setText(addMinutesToTime(data.getOpen_time(), 10));
        closeResult.setText(addMinutesToTime(data.getClose_time(), 10));

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Adds minutesToAdd to a time string (e.g. "10:30 PM") and returns new time string.
     */
    private String addMinutesToTime(String timeStr, int minutesToAdd) {
        // A null or empty time gives an empty label instead of a parse attempt.
        if (timeStr == null || timeStr.isEmpty()) return "";
        try {
            // The same format parses and prints, so the output keeps the input's style; for
            // example, "11:55 PM" plus 10 gives "12:05 AM", because the day rollover is not
            // printed.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            Date d = sdf.parse(timeStr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal.add(Calendar.MINUTE, minutesToAdd);
            return sdf.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable input comes back unchanged; for example, "23:00" has no AM/PM marker and
            // is shown as is. Parsing also uses the default locale's AM/PM markers.
            return timeStr;
        }
    }

    /**
     * Refreshes visibility, header text and banners on the current fragment, leaving the market
     * list untouched; it does nothing when no view exists.
     */
    public static void recall() {
        if (instance != null) {
            instance.configureViews();
            instance.loadData();
            instance.loadBannerImages(instance.getContext());
        }
    }

    /**
     * Changes only the label, not the stored name, so the next loadData shows the stored value
     * again. A null name prints as "null".
     */
    public static void updateUsername(String name) {
        if (instance != null && instance.user_name != null) {
            instance.user_name.setText("Hello,  " + name);
        }
    }

    public static void updateDataList(List<DataGameList.Data> data) {
        // A null list becomes an empty one. This only swaps the reference; the list on screen
        // changes after configureRecyclerView runs.
        mDataList = data != null ? data : new ArrayList<>();
    }

    /**
     * Returns the held list itself, so changes a caller makes to it appear the next time
     * configureRecyclerView runs.
     */
    public static List<DataGameList.Data> getGameList() {
        return mDataList;
    }
}
