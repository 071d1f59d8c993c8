/*
 * The app's main screen: a drawer menu beside a content frame that shows one fragment at a time.
 * onCreate picks a UI language from the session's region and the device locale, resets the
 * session's terms and demo flags, builds fresh static fragments, wires the custom action bar and
 * drawer items, and puts the terms or post-terms fragment into the frame. Touches on drawer items
 * pass through onTouch to handleMenuTouch or handleLinkTouch, which highlight the item on press
 * and act on release. The static session and fragment fields are shared with other screens, and
 * resetState clears their cached unit data.
 */
package eu.peldarel.remoapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import consumption.ConsumptionListFragment;

import app.holiday.HolidayFragment;

import app.powersaving.PowerSavingFragment;

import app.schedule.ScheduleTimerFragment;

import app.settings.LoginFragment;
import app.settings.PostTermsFragment;
import app.settings.SettingsFragment;
import app.settings.TermsOfUseFragment;

import java.util.ArrayList;
import java.util.Locale;

import app.ui.ButtonTouchListener;
import app.ui.DrawerToggle;
import app.ui.DrawerToggleListener;

import app.net.AppSession;

import app.control.UnitListFragment;
import app.control.SyncListener;
import app.unitlist.DemoUnitListFragment;

import androidx.core.content.ContextCompat;

import app.model.ControlRecord;

import app.codec.UnitInfo;


import app.analytics.AnalyticsTracker;
import app.model.InfoCategory;
import app.codec.Region;
import androidx.appcompat.app.AppCompatActivity;
import app.ui.AutoSizeTextListener;
import app.setup.AddAdapterFragment;
import app.ui.LogoutDialogListener;
import app.task.OnTouchHandler;

/**
 * Registers itself as the touch listener of every drawer item, so onTouch tells the items apart
 * only by view id.
 */
public class MainActivity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Set on the first onCreate and kept across later ones because it is static; the appSession,
     * appState and session aliases are assigned from it at that same moment.
     */
    public static AppSession sessionManager;
    /**
     * Posts work onto the main thread's looper; uiHandler and handler are the same object under
     * other names.
     */
    public static final Handler mainHandler = new Handler( Looper.getMainLooper());
    // The names that other files of the app give to the session, the handler and the unit lists.
    public static AppSession appSession, appState, session;
    public static final Handler uiHandler = mainHandler, handler = mainHandler;
    
    public LinearLayout remoteControlLayout;
    public LinearLayout consumptionLayout;
    public LinearLayout scheduleTimerLayout;
    public LinearLayout powerSavingLayout;
    public LinearLayout holidayLayout;
    public LinearLayout logInLayout;
    public LinearLayout startDemoLayout;

    public LinearLayout setUpUnitLayout;
    public LinearLayout settingLayout;
    public LinearLayout iftttLayout;
    public LinearLayout faqLayout;
    public LinearLayout helpLayout;

    public View demoTopMargin;

    /**
     * Created at class load and replaced in each onCreate, so other classes must read these static
     * fields at use time rather than keep references.
     */
    public static UnitListFragment remoteControlFragment = new UnitListFragment();
    public static DemoUnitListFragment demoRemoteControlFragment = new DemoUnitListFragment();
    public static DemoUnitListFragment unitList = demoRemoteControlFragment;
    public static UnitListFragment legacyUnitList = remoteControlFragment;
    public static ScheduleTimerFragment scheduleTimerFragment = new ScheduleTimerFragment();
    public static ConsumptionListFragment consumptionFragment = new ConsumptionListFragment();
    public static PowerSavingFragment powerSavingFragment = new PowerSavingFragment();
    public static HolidayFragment holidayFragment = new HolidayFragment();
    public TextView operationHeader;
    public LinearLayout idHeader;
    public TextView loginIdText;
    public TextView logInText;
    public TextView startDemoText;
    public ImageView logInIcon;
    // The names that the log in screens give to the drawer's header and items.
    public TextView loginMenuText, loggedInUserText, headerText;
    public ImageView loginMenuIcon;
    public LinearLayout loginInfoLayout, localMenuLayout;

    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public ProgressDialog communicatingDialog;
    public ProgressDialog demoLoginDialog;
    
    public DrawerLayout drawerLayout;
    public ScrollView leftDrawer;
    public DrawerToggle drawerToggle;

    public ImageButton navigationButton;
    public ProgressBar progressBar;
    public TextView actionBarTitle;


    /**
     * Id of the one pointer whose events dispatchTouchEvent lets through; -1 means no pointer is
     * tracked.
     */
    public int activePointerId = -1;
    /**
     * Shared by every drawer item: set on press, cleared when the finger leaves the item or the
     * gesture is cancelled, and checked on release to decide whether to act.
     */
    public boolean touchHeld = false;
    public Display display;
    /**
     * Built here with the class-load fragments; onCreate rebuilds it once the fragments have been
     * recreated.
     */
    public SyncListener pageNavigator = new SyncListener(this, remoteControlFragment, demoRemoteControlFragment);
    /**
     * Last mode given to setMenuMode: 0 hides the navigation button, 2 shows back, 3 shows cancel,
     * and any other value shows the menu icon.
     */
    public int menuMode = 1;

    /**
     * True from onCreate or onResume until onPause.
     */
    public boolean resumed = false;
    /**
     * Set only by setMenuMode mode 0. While true, onKeyDown ignores the back key.
     */
    public boolean drawerLocked = false;
    /**
     * While true, the back key does not reach handleBack.
     */
    public boolean backPressBlocked = false;

    /**
     * Clears the session and every cached unit collection held by the static fragments, including
     * powerSavingFragment's count, so a mode or login change starts with no units shown from
     * before.
     */
    public static void resetState() {
        AppSession.sessionManager.clear();
        remoteControlFragment.clearUnits();
        consumptionFragment.deviceInfoMap.clear();
        powerSavingFragment.units.clear();
        powerSavingFragment.unitCount = 0;
        holidayFragment.holidayUnitMap.clear();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
        drawerToggle.syncState();
    }


    public MainActivity() {
        // AppCompatActivity() already registers the "androidx:appcompat" saved-state provider and the
        // context-available listener that installs its delegate (initDelegate()): not registered twice.
    }

    /**
     * Order matters here: the locale is applied before any string is read; the fragments are
     * recreated before pageNavigator and the aliases are rebound to them; and views are looked up
     * only after setContentView.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Static, so a second onCreate in the same process reuses the existing session rather than
        // fetching a new instance.
        if (sessionManager == null) {
            sessionManager = AppSession.getInstance(this);
            appSession = appState = session = sessionManager;

        }

        String curLanguage;
        String name;
        Locale curLoc = Locale.getDefault();
        Locale loc;
        // Locale.toString() gives a form such as "fr_FR". Each branch below searches that whole
        // string for a language code, and the first code in the listed order that appears wins.
        curLanguage = curLoc.toString();
        name = sessionManager.getRegion().toString();
        // Example: region "eu" with default locale "fr_FR" matches no earlier code, so French is
        // chosen. "ja_JP" matches none and falls back to English. Region "jp", and any other
        // region, always gives English.
        switch( name ) {
            case "eu":
                if (curLanguage.indexOf("bg") != -1) {
                    loc = new Locale("bg"); //Bulgarian
                } else if (curLanguage.indexOf("cs") != -1) {
                    loc = new Locale("cs"); //Czech
                } else if (curLanguage.indexOf("da") != -1) {
                    loc = new Locale("da"); //Danish
                } else if (curLanguage.indexOf("de") != -1) {
                    loc = new Locale("de"); //German
                } else if (curLanguage.indexOf("el") != -1) {
                    loc = new Locale("el"); //Greek
                } else if (curLanguage.indexOf("es") != -1) {
                    loc = new Locale("es"); //Spanish
                } else if (curLanguage.indexOf("fi") != -1) {
                    loc = new Locale("fi"); //Finnish
                } else if (curLanguage.indexOf("fr") != -1) {
                    loc = new Locale("fr"); //French
                } else if (curLanguage.indexOf("hr") != -1) {
                    loc = new Locale("hr"); //Croatian
                } else if (curLanguage.indexOf("hu") != -1) {
                    loc = new Locale("hu"); //Hungarian
                } else if (curLanguage.indexOf("it") != -1) {
                    loc = new Locale("it"); //Italian
                } else if (curLanguage.indexOf("nb") != -1) {
                    loc = new Locale("nb"); //Norwegian
                } else if (curLanguage.indexOf("nl") != -1) {
                    loc = new Locale("nl"); //Dutch
                } else if (curLanguage.indexOf("pl") != -1) {
                    loc = new Locale("pl"); //Polish
                } else if (curLanguage.indexOf("pt") != -1) {
                    loc = new Locale("pt"); //Portuguese
                } else if (curLanguage.indexOf("ro") != -1) {
                    loc = new Locale("ro"); //Romanian
                } else if (curLanguage.indexOf("ru") != -1) {
                    loc = new Locale("ru"); //Russian
                } else if (curLanguage.indexOf("sk") != -1) {
                    loc = new Locale("sk"); //Slovak
                } else if (curLanguage.indexOf("sl") != -1) {
                    loc = new Locale("sl"); //Slovene
                } else if (curLanguage.indexOf("sv") != -1) {
                    loc = new Locale("sv"); //Swedish
                } else if (curLanguage.indexOf("tr") != -1) {
                    loc = new Locale("tr"); //Turkish
                } else if (curLanguage.indexOf("zh") != -1) {
                    loc = new Locale("zh"); //Chinese
                } else {
                    loc = new Locale("en"); //English
                }
                break;
            case "jp":
                loc = new Locale("en");
                break;
            default:
                loc = new Locale("en");
        }
        // Builds a Configuration that carries only the chosen locale and applies it to this
        // activity's resources. Every getString after this point reads the chosen language.
        Configuration config = new Configuration();
        config.locale = loc;
        getResources().updateConfiguration(config, null);

        // Each launch starts with the session's terms flag cleared and demo mode off. The check
        // near the end of onCreate reads the separate flag held in the session's settings.
        sessionManager.setTermsAccepted(false);

        sessionManager.setDemoMode(false);

        // Recreated on each onCreate so no fragment instance from an earlier activity is reused.
        // pageNavigator and the two list aliases still point to the old objects until they are
        // reassigned just below.
        remoteControlFragment = new UnitListFragment();
	    demoRemoteControlFragment = new DemoUnitListFragment();
	    scheduleTimerFragment = new ScheduleTimerFragment();
	    consumptionFragment = new ConsumptionListFragment();
	    powerSavingFragment = new PowerSavingFragment();
	    holidayFragment = new HolidayFragment();


	    pageNavigator = new SyncListener(this, remoteControlFragment, demoRemoteControlFragment);
        unitList = demoRemoteControlFragment;
        legacyUnitList = remoteControlFragment;
	    remoteControlFragment.clearUnits();
        AnalyticsTracker.register(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        leftDrawer = (ScrollView) findViewById(R.id.left_drawer);
        // Listens to the drawer so its icon state follows the drawer. It must exist before
        // onPostCreate and onConfigurationChanged call syncState on it.
        drawerToggle = new DrawerToggle(this, this, drawerLayout , R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        this.resumed = true;

        drawerLocked = false;
        // ActionBar display-option bits: the mask 4 clears home-as-up, 8 clears the title and 2
        // clears the home icon, leaving room for the custom view installed below.
        getSupportActionBar().setDisplayOptions(0, 4);
        getSupportActionBar().setDisplayOptions(0, 8);
        getSupportActionBar().setDisplayOptions(0, 2);
	    getSupportActionBar().setElevation(0);
        String appName = getString(R.string.app_name);
        
        View customActionBarView = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null);
        // The custom bar's views are created here and then kept in fields, so setMenuMode,
        // setTitleText and setProgressVisible can reach them later.
        customActionBarView.setOnTouchListener(new ButtonTouchListener(this, customActionBarView, 0));
        actionBarTitle = ((TextView)customActionBarView.findViewById(R.id.action_bar_title));
        actionBarTitle.setText(appName);
        progressBar = ((ProgressBar) customActionBarView.findViewById(R.id.progressBar));
        navigationButton = (ImageButton) customActionBarView.findViewById(R.id.navigationButton);
        navigationButton.setOnClickListener(new DrawerToggleListener(this));
        navigationButton.setOnTouchListener(new OnTouchHandler(1, this));

        navigationButton.setActivated(false);
        
        getSupportActionBar().setCustomView(customActionBarView);
        // Sets the DISPLAY_SHOW_CUSTOM bit (16), so the custom view inflated above is what the
        // action bar shows.
        getSupportActionBar().setDisplayOptions(16, 16);
        display = getWindowManager().getDefaultDisplay();
	    Point size = new Point();
	    display.getSize(size);


        operationHeader = (TextView) findViewById(R.id.operation_header);
        // Both headers start hidden. setDemoMode and showLoggedOutHeader later fill in and show
        // them.
        operationHeader.setVisibility(View.GONE);
        idHeader = (LinearLayout) findViewById(R.id.id_header);
        idHeader.setVisibility(View.GONE);
        loginIdText = (TextView) findViewById(R.id.loginId);
        logInText = (TextView) findViewById(R.id.logIn);
        logInIcon = (ImageView) findViewById(R.id.logIn_icon);
        startDemoText = (TextView) findViewById(R.id.startDemo);
        // Aliases that let the log-in screens reach the same header and menu views by their own
        // names.
        loginMenuText = logInText;
        loginMenuIcon = logInIcon;
        loginInfoLayout = idHeader;
        loggedInUserText = loginIdText;
        headerText = operationHeader;

        remoteControlLayout = (LinearLayout) findViewById(R.id.remoteControl_layout);
        remoteControlLayout.setOnTouchListener(this);
        consumptionLayout = (LinearLayout) findViewById(R.id.consumption_layout);
        consumptionLayout.setOnTouchListener(this);
        scheduleTimerLayout = (LinearLayout) findViewById(R.id.scheduleTimer_layout);
        scheduleTimerLayout.setOnTouchListener(this);
        
        powerSavingLayout = (LinearLayout) findViewById(R.id.power_saving_layout);
        powerSavingLayout.setOnTouchListener(this);
        holidayLayout = (LinearLayout) findViewById(R.id.holiday_layout);
        holidayLayout.setOnTouchListener(this);
        logInLayout = (LinearLayout) findViewById(R.id.logIn_layout);
        logInLayout.setOnTouchListener(this);
        // The log-in item starts hidden, so its touches can occur only after other code shows it.
        logInLayout.setVisibility(View.GONE);
        startDemoLayout = (LinearLayout) findViewById(R.id.startDemo_layout);
        startDemoLayout.setOnTouchListener(this);
        setUpUnitLayout = (LinearLayout) findViewById(R.id.setUp_unit_layout);
        localMenuLayout = setUpUnitLayout;
        setUpUnitLayout.setOnTouchListener(this);
        helpLayout = (LinearLayout) findViewById(R.id.help_layout);
        helpLayout.setOnTouchListener(this);
        // The help item is hidden in the eu region, which leaves it showing in every other region.
        if (sessionManager.getRegion() == Region.eu) {
            helpLayout.setVisibility(View.GONE);
        }
        settingLayout = (LinearLayout) findViewById(R.id.setting_layout);
        settingLayout.setOnTouchListener(this);
        iftttLayout = (LinearLayout) findViewById(R.id.ifttt_layout);
        iftttLayout.setOnTouchListener(this);
        faqLayout = (LinearLayout) findViewById(R.id.faq_layout);
        faqLayout.setOnTouchListener(this);
        demoTopMargin = findViewById(R.id.demotop_margin);
        demoTopMargin.setVisibility(View.GONE);
        
        // Neither dialog can be cancelled by back or by an outside tap. Only
        // showLoadingDialog(false) dismisses them.
        this.communicatingDialog = new ProgressDialog(this);
        this.communicatingDialog.setMessage(this.getResources().getString(R.string.common_communicating_with_server));
        this.communicatingDialog.setCancelable(false);
        this.communicatingDialog.setCanceledOnTouchOutside(false);
        
        this.demoLoginDialog = new ProgressDialog(this);
        this.demoLoginDialog.setMessage(this.getResources().getString(R.string.demo_login_msg));
        this.demoLoginDialog.setCancelable(false);
        this.demoLoginDialog.setCanceledOnTouchOutside(false);
        
        this.fragmentManager = getSupportFragmentManager();
        // This first transaction is not added to the back stack, so the fragment it places becomes
        // the root that popToRoot and switchFragment return to.
        this.fragmentTransaction = fragmentManager.beginTransaction();
        PostTermsFragment fragment = new PostTermsFragment();
        fragmentTransaction.replace(R.id.content_frame, fragment);
        // Both replaces run in one transaction, so when the settings' terms flag is false the
        // terms fragment is what ends up in the frame and the post-terms fragment never shows.
        if (!sessionManager.getSettings().termsAccepted) {
            TermsOfUseFragment termsFragment = new TermsOfUseFragment();
            termsFragment.scrolledToEnd = true;
            this.fragmentTransaction.replace(R.id.content_frame, termsFragment);
        }
        // The transaction is committed once, after the optional terms fragment has replaced the
        // post-terms one.
        this.fragmentTransaction.commit();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // The region and the settings are written out every time the activity leaves the
        // foreground.
        sessionManager.storeRegion();
        sessionManager.getSettings().save();
        // Only on first run, every stored unit loses its password and has its net-status text
        // emptied. needsPassword is passed through unchanged.
        if(sessionManager.isFirstRun()){
            for (UnitInfo unitInfo : AppSession.sessionManager.devices) {
                unitInfo.setPassword("", unitInfo.config.needsPassword);
                // A NullPointerException raised by this lookup or assignment is caught and
                // ignored, so a unit without such a record is skipped and the loop carries on.
                try {
                    ((ControlRecord) AppSession.productInfo.getInfo(unitInfo.unitId, InfoCategory.DKNetStatus)).status = "";
                } catch (NullPointerException e) {
                }
            }
        }
    }
    
    /**
     * Maps the touched drawer item to a target fragment and hands each event of the gesture to
     * handleMenuTouch, or to handleLinkTouch for link items. It returns true so that the later
     * MOVE and UP events keep arriving. The one exception is the log-in item in demo mode, which
     * returns false and drops the gesture.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Fragment fragment;

        if (view.getId() == R.id.remoteControl_layout) {
            // The unit-list item opens the demo list while the demo override is on, and the normal
            // list otherwise.
            if (sessionManager.getDemoOverride().enabled) {
                fragment = demoRemoteControlFragment;
            }else{
                fragment = remoteControlFragment;
            }
        } else if (view.getId() == R.id.scheduleTimer_layout) {
            fragment = scheduleTimerFragment;
        } else if (view.getId() == R.id.consumption_layout) {
            fragment = consumptionFragment;
        } else if (view.getId() == R.id.power_saving_layout) {
            fragment = powerSavingFragment;
        } else if (view.getId() == R.id.holiday_layout) {
            fragment = holidayFragment;
        } else if (view.getId() == R.id.logIn_layout) {
            if (sessionManager.getDemoOverride().enabled) {
                return false;
            }
            // With terms not accepted, each event gets a new LoginFragment, but only the instance
            // passed with the releasing event is ever shown.
            if (!sessionManager.isTermsAccepted()) {
                handleMenuTouch(event, logInLayout, new LoginFragment());
                return true;
            }
            view = logInLayout;
            // With terms accepted, handleMenuTouch shows the logout dialog on release and never
            // uses a fragment, so null is passed.
            fragment = null;
        } else if (view.getId() == R.id.startDemo_layout) {
            // The demo item targets the list for the mode about to be entered: the demo list while
            // demo is off, and the normal list while it is on.
            if (!sessionManager.getDemoOverride().enabled) {
                fragment = demoRemoteControlFragment;
            }else{
                fragment = remoteControlFragment;
            }
        } else if (view.getId() == R.id.setUp_unit_layout) {
            // Set-up and settings get a new fragment on every event; handleMenuTouch pushes only
            // the one that comes with the release.
            fragment = new AddAdapterFragment();
        }else if (view.getId() == R.id.setting_layout) {
            fragment = new SettingsFragment();
        }else{
            String str;
            if (view.getId() == R.id.ifttt_layout) {
                str = "http://www.vendor.example/onlinecontroller/#IFTTT";
            }else if (view.getId() == R.id.help_layout) {
                str = "http://www.google.co.jp";
            }else if (view.getId() == R.id.faq_layout) {
                str = "http://www.vendor.example/onlinecontroller/faq/index.jsp?quoteId=tcm:524-413184-64";
            }else{
                return true;
            }
            handleLinkTouch(event, view, str);
            return true;
        }

        handleMenuTouch(event, view, fragment);
        return true;
    }

    /**
     * Follows the same press, move and release pattern as handleMenuTouch, except that the release
     * opens a URL. Here the drawer closes on every release, even one that happens after the finger
     * left the item.
     */
    public void handleLinkTouch(MotionEvent motionEvent, View view, String url) {
        // Gets the item's layout by the touched view's id so its background can be recoloured.
        LinearLayout layout = (LinearLayout)findViewById(view.getId());
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            layout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_list_button_color_hold));
            touchHeld = true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            layout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_list_button_color_hold));
            // Event coordinates are relative to the touched view. With a width of 300, x = 320 or
            // x = -5 counts as leaving the item, and the press is abandoned.
            if (motionEvent.getX() < 0f
                    || motionEvent.getX() > view.getWidth()
                    || motionEvent.getY() < 0f
                    || motionEvent.getY() > view.getHeight()) {
                layout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_background_color));
                // Restores every item's colour and re-highlights the item for the fragment
                // currently shown, so the abandoned press does not wipe that highlight.
                applyLayoutBackgrounds();
                touchHeld = false;
            }
        }else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if(touchHeld) {
                openUrl(url);
            }
            drawerLayout.closeDrawers();
        }else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            layout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_background_color));
            applyLayoutBackgrounds();
            touchHeld = false;
        }
    }

    /**
     * Hands the address to any activity that handles ACTION_VIEW for it.
     */
    public void openUrl(String url) {
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW,uri));
    }

    /**
     * Paints only the unit-list item, using the colour resource passed in.
     */
    private void setUnitListMenu(int menu) {
        remoteControlLayout.setBackgroundColor(ContextCompat.getColor(this, menu));
    }
    
    /**
     * Empties the whole back stack and then pushes the new fragment, so the stack holds just that
     * one entry and back returns to the root. The pop and the commit run in the order they were
     * queued.
     */
    public void switchFragment(Fragment fragment) {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.pop_exit, R.anim.pop_enter, R.anim.exit);
        fragmentTransaction.replace(R.id.content_frame, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Pops the first back-stack entry inclusively, which removes every entry and returns the frame
     * to what it held before anything was pushed. With an empty stack it does nothing.
     */
    public void popToRoot(){
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Runs on every event of a drawer-item gesture. DOWN highlights the item, MOVE keeps the
     * highlight until the finger leaves the item's bounds, UP acts only if touchHeld is still
     * true, and CANCEL restores the colours. A release with touchHeld false does nothing, and the
     * drawer stays open.
     */
    public void handleMenuTouch(MotionEvent motionEvent, View view, Fragment fragment){
        LinearLayout layout = (LinearLayout)findViewById(view.getId());

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            layout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_list_button_color_hold));
            touchHeld = true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            layout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_list_button_color_hold));
            if (motionEvent.getX() < 0f
                    || motionEvent.getX() > view.getWidth()
                    || motionEvent.getY() < 0f
                    || motionEvent.getY() > view.getHeight()) {
                layout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_background_color));
                applyLayoutBackgrounds();
                touchHeld = false;
            }
        }else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if(touchHeld) {
                layout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_list_button_color_select));

                // The unit-list item never pushes anything; it only empties the back stack.
                if (view.getId() == R.id.remoteControl_layout){
                    popToRoot();
                } else if (view.getId() == R.id.scheduleTimer_layout) {
                    // Each of these four items checks its own fragment's flag and skips the switch
                    // when that flag is set, so tapping the item for the screen already showing
                    // does not reload it.
                    if (!scheduleTimerFragment.active) {
                        switchFragment(fragment);
                    }
                } else if (view.getId() == R.id.consumption_layout) {
                    if (!consumptionFragment.resumed) {
                        switchFragment(fragment);
                    }
                } else if (view.getId() == R.id.power_saving_layout) {
                    if (!powerSavingFragment.viewCreated) {
                        switchFragment(fragment);
                    }
                } else if (view.getId() == R.id.holiday_layout) {
                    if (!holidayFragment.isViewActive) {
                        switchFragment(fragment);
                    }
                } else if (view.getId() == R.id.logIn_layout) {
                    // Only this path returns before closing the drawer, so the logout dialog opens
                    // with the drawer still open.
                    if (!sessionManager.isTermsAccepted()) {
                        pushFragment(fragment);
                    } else {
                        showLogoutDialog();
                        return;
                    }
                }else if (view.getId() == R.id.startDemo_layout) {
                    // The stack is emptied and the mode flipped before the list is shown. The list
                    // then replaces the root without a back-stack entry, so back cannot return to
                    // the list of the previous mode.
                    popToRoot();
                    setDemoMode( !sessionManager.getDemoOverride().enabled);
                    showFragmentWithAnim(fragment);
                }else{
                    // Set-up, settings and the log-in screen are pushed on top of the current
                    // stack, which keeps the way back to the screen they were opened from.
                    pushFragment(fragment);
                }
                drawerLayout.closeDrawers();
            }
        }else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            layout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_background_color));
            applyLayoutBackgrounds();
            touchHeld = false;
        }

    }
    
    /**
     * Replaces the frame's fragment with the enter and exit animations and records the change on
     * the back stack, so back undoes it.
     */
    public void pushFragment(Fragment fragment) {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.pop_exit, R.anim.pop_enter, R.anim.exit);
        fragmentTransaction.replace(R.id.content_frame, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
    
    /**
     * Arguments are set on the fragment before the transaction adds it to the frame.
     */
    public void pushFragmentWithArgs(Fragment fragment, Bundle args) {
        fragmentTransaction = fragmentManager.beginTransaction();
        
        // Set animations
        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.pop_exit, R.anim.pop_enter, R.anim.exit);
        
        fragment.setArguments(args);
        this.fragmentTransaction.replace(R.id.content_frame, fragment);
        this.fragmentTransaction.addToBackStack(null);
        this.fragmentTransaction.commit();
    }
    
    /**
     * Replaces the fragment without a back-stack entry, so it becomes the new base that back and
     * popToRoot return to.
     */
    public void showFragmentWithAnim(Fragment fragment) {
        fragmentTransaction = fragmentManager.beginTransaction();
        
        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.pop_exit, R.anim.pop_enter, R.anim.exit);
        
        fragmentTransaction.replace(R.id.content_frame, fragment);
        fragmentTransaction.commit();
    }

    /**
     * A null title leaves the current title unchanged. Modes 0, 2 and 3 lock the drawer closed,
     * and every other mode unlocks it.
     */
    public void setMenuMode(int mode, String title){
        if(title != null){
            setTitleText(actionBarTitle,title);
        }
        menuMode = mode;
        drawerLocked = false;
        switch (mode){
            case 2:
                navigationButton.setVisibility(View.VISIBLE);
                navigationButton.setImageResource(R.drawable.play_back_icon);
                break;
            case 3:
                navigationButton.setVisibility(View.VISIBLE);
                navigationButton.setImageResource(R.drawable.play_cancel_icon);
                break;
            // Mode 0 also sets drawerLocked, which makes onKeyDown ignore the back key until
            // setMenuMode is called with another mode.
            case 0:
                navigationButton.setVisibility(View.INVISIBLE);
                drawerLocked = true;
                break;
            default:
                navigationButton.setVisibility(View.VISIBLE);
                navigationButton.setImageResource(R.drawable.play_menu_icon);
                // Lock mode 0 unlocks the drawer. The return skips the closed-lock applied below
                // to modes 0, 2 and 3.
                drawerLayout.setDrawerLockMode(0);
                return;
        }
        // Lock mode 1 keeps the drawer closed and stops it being swiped open.
        drawerLayout.setDrawerLockMode(1);
    }

    
    /**
     * With entries on the back stack, the fragment in the frame is removed in its own transaction
     * and the top entry is then popped. With an empty stack, the whole task moves to the
     * background and the activity is not finished.
     */
    public void handleBack() {
        int backStackCount = fragmentManager.getBackStackEntryCount();
        if (backStackCount > 0) {
            Fragment currentFragment = fragmentManager.findFragmentById(R.id.content_frame);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(currentFragment);
            transaction.commit();
            fragmentManager.popBackStack();
        }else if (backStackCount == 0) {
            moveTaskToBack(true);
        }
    }
    
    /**
     * The action-bar progress bar is hidden first, so it never shows beside a dialog. The demo
     * override decides which of the two dialogs is shown or dismissed.
     */
    public void showLoadingDialog(boolean show) {
        setProgressVisible(false);
        if (sessionManager.getDemoOverride().enabled) {
            if (show) {
                demoLoginDialog.show();
            }else{
                demoLoginDialog.dismiss();
            }
        } else if (show) {
            this.communicatingDialog.show();
        } else {
            this.communicatingDialog.dismiss();
        }
    }
    
    /**
     * Yes and No each get a LogoutDialogListener for this activity, told apart by the flag 0 or 1.
     */
    public void showLogoutDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.mainmenu_items_logout));
        dialog.setMessage(getString(R.string.logout_confirmation_msg));
        dialog.setPositiveButton(getString(R.string.common_yes), new LogoutDialogListener(this, 0));
        dialog.setNegativeButton(getString(R.string.common_no), new LogoutDialogListener(this, 1));
        dialog.create().show();
    }
    
    /**
     * Saves the mode to the session, then updates the drawer. Turning demo on hides the log-in,
     * set-up and id header items and opens the demo loading dialog. Turning it off picks the
     * header by the terms flag. Both paths end with resetState.
     */
    public void setDemoMode(boolean mode) {
        sessionManager.setDemoMode(mode);
        if (mode) {
            operationHeader.setText(this.getString(R.string.mainmenu_header_demo));
            idHeader.setVisibility(View.GONE);
            startDemoText.setText(this.getText(R.string.mainmenu_items_exit_demo));
            logInLayout.setVisibility(View.GONE);
            demoTopMargin.setVisibility(View.GONE);
            setUpUnitLayout.setVisibility(View.GONE);
            showLoadingDialog(true);
        } else {
            // This branch only makes views visible. It never hides the set-up item or the id
            // header again, so their state after leaving demo depends on what was shown before.
            if (sessionManager.isTermsAccepted()) {
                operationHeader.setText(this.getString(R.string.mainmenu_header_out_of_home_operating));
                idHeader.setVisibility(View.VISIBLE);
        	}else{
                operationHeader.setText(this.getString(R.string.mainmenu_header_in_home_operating));
                setUpUnitLayout.setVisibility(View.VISIBLE);
            }
            startDemoText.setText(this.getText(R.string.mainmenu_items_start_demo));
        }
        // Unit data cached for the previous mode is cleared in both directions.
        MainActivity.resetState();

    }
    
    public static void refreshState() {
        resetState();
    }

    /** Back to the root of the screen, the unit list, which lists the units again. */
    public void showHome() {
        popToRoot();
    }

    /**
     * Returns the log-in item and the header to the logged-out text and icon, and hides the id
     * header.
     */
    public void showLoggedOutHeader() {
    	logInText.setText(getText(R.string.mainmenu_items_login));
		logInIcon.setImageResource(R.drawable.menu_out_of_home);
        operationHeader.setText(this.getString(R.string.mainmenu_header_in_home_operating));
        idHeader.setVisibility(View.GONE);
    }
    
    public void clearSession() {
        AppSession.sessionManager.clear();
    }
    
    /**
     * Every title starts at 20sp (unit 2 is scaled pixels). An AutoSizeTextListener with the
     * screen density is added to the view tree's layout pass.
     */
    public void setTitleText(TextView titleTextView, String str) {
        float deviceDensity = getResources().getDisplayMetrics().density;
        titleTextView.setText(str);
        titleTextView.setTextSize(2, 20.0f);
        titleTextView.getViewTreeObserver().addOnGlobalLayoutListener(new AutoSizeTextListener(titleTextView, deviceDensity));
    }
    
    /**
     * Paints every drawer item in the plain colour and then highlights the item for the fragment
     * in the frame: the normal or demo unit list highlights the unit-list item. Other fragments,
     * and an empty frame, leave no item highlighted.
     */
    public void applyLayoutBackgrounds() {

        remoteControlLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_background_color));
        consumptionLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_background_color));
        scheduleTimerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_background_color));
        powerSavingLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_background_color));
        holidayLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_background_color));
        logInLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_background_color));
        startDemoLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_background_color));
        setUpUnitLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_background_color));
	    helpLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_background_color));
	    iftttLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_background_color));
        settingLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_background_color));
	    faqLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_background_color));

        Fragment currentFragment = fragmentManager.findFragmentById(R.id.content_frame);
        if (!(currentFragment instanceof UnitListFragment) && !(currentFragment instanceof DemoUnitListFragment)) {
            if (currentFragment instanceof ScheduleTimerFragment) {
                scheduleTimerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_list_button_color_select));

            }else{
                if (currentFragment instanceof ConsumptionListFragment) {
                    consumptionLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_list_button_color_select));
                }else{
                    if (currentFragment instanceof PowerSavingFragment) {
                        powerSavingLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_list_button_color_select));
                    } else if (currentFragment instanceof HolidayFragment) {
                        holidayLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mainmenu_list_button_color_select));
                    }
                }
            }
            return;
        }
        setUnitListMenu(R.color.mainmenu_list_button_color_select);
    }

    public void setProgressVisible(boolean visible){
        // The bar is shown only when asked for and while neither progress dialog is showing. For
        // example, setProgressVisible(true) while the communicating dialog is up still hides it.
        if (!visible || communicatingDialog.isShowing() || demoLoginDialog.isShowing()) {
            progressBar.setVisibility(View.GONE);
        }else{
            progressBar.setVisibility(View.VISIBLE);
        }
    }

	// Only events of the first pointer down are dispatched; other pointers are ignored
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
	    // The switch compares the raw action, which includes the pointer-index bits. A second
	    // finger lifting gives ACTION_POINTER_UP with index 1 in those bits (262), which matches
	    // no case and is dropped.
	    int action = event.getAction();
	    switch (action) {
		    case MotionEvent.ACTION_DOWN: {
		        // A new gesture always starts tracking from the first pointer's id.
		        activePointerId = event.getPointerId(0);
		        return super.dispatchTouchEvent(event);
		    }
		    case MotionEvent.ACTION_UP:
		    case MotionEvent.ACTION_POINTER_UP:
		        // Extracts the index of the lifted pointer. For ACTION_UP the bits are 0, so index
		        // 0 is checked.
		        int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		        // The tracked pointer's release clears tracking and falls through, so it is still
		        // delivered. A release from any other pointer is dropped.
		        if (activePointerId == event.getPointerId(pointerIndex)) {
		            activePointerId = -1;
		        } else {
		            return false;
		        }
		    case MotionEvent.ACTION_MOVE:
		    case MotionEvent.ACTION_CANCEL:
		        return super.dispatchTouchEvent(event);
	    }
	
	    // ACTION_POINTER_DOWN and any other action not listed above never reach the views.
	    return false;
	}


    /**
     * The back key goes to handleBack unless the drawer is locked or backPressBlocked is set. In
     * both of those cases, and for every other key, false is returned without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLocked) {
                return false;
            }else {
                if (backPressBlocked) {
                    return false;
                } else {
                    handleBack();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
	public void onPostCreate(Bundle savedInstanceState) {
	    super.onPostCreate(savedInstanceState);
	    drawerToggle.syncState();
	}

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }
}
