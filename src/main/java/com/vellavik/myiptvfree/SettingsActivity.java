/*
 * Drives the settings screen of an IPTV player, reading and writing one private SharedPreferences
 * file. onCreate finds the views and the preference file, fills a three-item menu, then copies
 * stored values into fields. Menu taps, the image buttons and the SettingsActionListener callbacks
 * open in-layout panels or dialogs. The playlist, playback and advanced panels hide the upperLine
 * and downLine rows while shown; Save writes preferences and restores the rows, while Cancel and
 * back only restore them. Theme and clock choices are saved when the customize dialog is cancelled
 * and can trigger a process restart, and account details are fetched off the UI thread through the
 * provider's player API.
 */
package com.vellavik.myiptvfree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.vellavik.myiptvfree.adapter.SettingsAdapter;
import com.vellavik.myiptvfree.listener.LayoutManager;
import com.vellavik.myiptvfree.listener.SettingsActionListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

// IPTV app settings page
public class SettingsActivity extends Activity implements SettingsActionListener {
    /**
     * Slot-1 provider base URL and credentials. They are derived from m3uLink1 when the playlist
     * editor saves, and they feed requestPlayerApi. The _2 and _3 fields below do the same for
     * slots 2 and 3.
     */
    private String providerLink;
    private String username;
    private String password;
    /**
     * Stored as "mode-size", for example "night-small". The value kept here is the one read in
     * loadSettings, and showCustomizeMenu compares new choices against it to decide whether to
     * offer a restart.
     */
    private String theme;
    private String bufferSize;
    private String m3uLink1;
    private String m3uLink2;
    private String m3uLink3;
    private String epgLink1;
    private String epgLink2;
    private String epgLink3;
    private String playlistName1;
    private String playlistName2;
    private String playlistName3;
    private String providerLink2;
    private String username2;
    private String password2;
    private String providerLink3;
    private String username3;
    private String password3;
    /**
     * Read from preferences when the advanced panel opens and written back unchanged on save,
     * because no control in this class edits it.
     */
    private int autoUpdatePercent;
    /**
     * themeMode and themeSize hold the two halves of theme. They preselect the customize dialog's
     * radio buttons and are overwritten with the last saved choice.
     */
    private String themeMode;
    private String themeSize;
    /**
     * true selects the normal clock style button and false the AM/PM one. It is stored under the
     * clock_style string resource.
     */
    private boolean clockStyle;
    private FirebaseFirestore db;
    private FirebaseStorage storage;
    private SharedPreferences preferences;
    private EditText m3uEdit;
    private EditText epgEdit;
    private ProgressBar progressBar;
    private ImageButton advancedButton;
    private ImageButton playbackButton;
    private ImageButton playlistButton;
    private ImageButton customizeButton;
    private ImageButton mapsButton;
    private LinearLayout playlistLayout;
    private LinearLayout advancedLayout;
    private LinearLayout playbackLayout;
    private String androidId;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private EditText playlistNameEdit;

    /**
     * Backing list for the settings RecyclerView. Entry order fixes the positions that the click
     * switch in setupRecyclerView maps to actions.
     */
    private List<String> menuItems = new ArrayList<>();

    private String logTag = "Guy";
    /**
     * Chooses which slot's fields receive the editor text on Save. It starts at 1, which matches
     * the slot-1 values the editor is filled with.
     */
    private int playlistIndexValue = 1;

    /**
     * Setup order matters. initViews must run first, because setupRecyclerView hands menuItems to
     * the adapter and loadSettings reads through the preferences object that initViews obtains.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android rejects
        // the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_settings);
        initViews();
        setupRecyclerView();
        loadSettings();

        // The image buttons reach the same entry points as the menu list and the
        // SettingsActionListener callbacks. The one exception is mapsButton, which opens its own
        // full-screen dialog.
        playlistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlaylistEditor();
            }
        });

        customizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThemeMenu();
            }
        });

        playbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlaybackSettings();
            }
        });

        advancedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdvancedSettings();
            }
        });

        mapsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMapDialog();
            }
        });
    }

    /**
     * Looks up every view the panels use, appends the three menu labels and obtains the preference
     * file and the Firebase instances. Each call appends the labels again, and onCreate calls it
     * once.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);

        // Positions 0, 1 and 2 correspond to the playlist editor, account info and customize cases
        // in setupRecyclerView.
        menuItems.add("Playlist Links");
        menuItems.add("Account Information");
        menuItems.add("Customize UI");

        advancedLayout = findViewById(R.id.advancedLayout);
        playbackLayout = findViewById(R.id.playbackLayout);
        playbackButton = findViewById(R.id.playbackButton);
        customizeButton = findViewById(R.id.customizeButton);
        playlistButton = findViewById(R.id.playlistButton);
        advancedButton = findViewById(R.id.advancedButton);
        mapsButton = findViewById(R.id.mapsButton);
        playlistNameEdit = findViewById(R.id.playlistNameEdit);
        playlistLayout = findViewById(R.id.playlistLayout);
        m3uEdit = findViewById(R.id.m3uEdit);
        epgEdit = findViewById(R.id.epgEdit);

        // MODE_PRIVATE limits the file to this app. The file name comes from a string resource, so
        // other screens that use the same key share these values.
        preferences = getApplicationContext().getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        // init db
        db = FirebaseFirestore.getInstance();
        storage = FirebaseStorage.getInstance();
        progressBar = findViewById(R.id.progressBar);
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Attaches the custom LayoutManager, the adapter over menuItems (with this activity as its
     * action listener), a divider and a touch-based click listener. Focus is requested so the list
     * can take key navigation at once.
     */
    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new SettingsAdapter(menuItems, getApplicationContext(), this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.requestFocus();

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Positions outside 0 to 2 fall through the switch and do nothing. Long
                        // clicks are ignored.
                        switch (position) {
                            case 0:
                                showPlaylistEditor();
                                break;
                            case 1:
                                // An AsyncTask instance can run only once, so each tap builds a
                                // new task. Every task also carries its own accountLoaded flag.
                                new AccountInfoTask().execute();
                                break;
                            case 2:
                                showCustomizeMenu();
                                break;
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }));
    }

    /**
     * Shows the inflated map layout in a full-screen, title-less dialog. No listeners are
     * attached, so the dialog closes only through the usual back handling.
     */
    private void showMapDialog() {
        Dialog mapDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mapDialog.setContentView(getLayoutInflater().inflate(R.layout.button_map_dialog, null));
        mapDialog.show();
    }

    /**
     * Copies every stored value into fields, substituting defaults for missing keys: empty links
     * and credentials, "night-small" for theme, true for clock style, and "Main", "Playlist 2" and
     * "Playlist 3" for the slot names.
     */
    private void loadSettings() {
        providerLink = preferences.getString("provider_link", "");
        username = preferences.getString("m3u_username", "");
        password = preferences.getString("m3u_password", "");

        providerLink2 = preferences.getString("provider_link_2", "");
        username2 = preferences.getString("m3u_username_2", "");
        password2 = preferences.getString("m3u_password_2", "");

        providerLink3 = preferences.getString("provider_link_3", "");
        username3 = preferences.getString("m3u_username_3", "");
        password3 = preferences.getString("m3u_password_3", "");

        providerLink = preferences.getString("provider_link", "");
        username = preferences.getString("m3u_username", "");
        password = preferences.getString("m3u_password", "");
        clockStyle = preferences.getBoolean(getString(R.string.clock_style), true);
        theme = preferences.getString("theme", "night-small");

        // Requires a dash in the stored theme, otherwise themes[1] does not exist. The default
        // value and every save from showCustomizeMenu both produce "mode-size". For example,
        // "night-small" yields mode "night" and size "small".
        String[] themes = theme.split("-");
        themeMode = themes[0];
        themeSize = themes[1];
        m3uLink1 = preferences.getString("m3u_1", "");
        epgLink1 = preferences.getString("epg_1", "");
        m3uLink2 = preferences.getString("m3u_2", "");
        m3uLink3 = preferences.getString("m3u_3", "");
        epgLink2 = preferences.getString("epg_2", "");
        epgLink3 = preferences.getString("epg_3", "");
        playlistName1 = preferences.getString("playlist_1", "Main");
        playlistName2 = preferences.getString("playlist_2", "Playlist 2");
        playlistName3 = preferences.getString("playlist_3", "Playlist 3");
    }

    /**
     * Builds a dialog of three radio groups preset from the current fields and shows it. Choices
     * are only read and saved in the cancel listener, so closing the dialog with back or an
     * outside touch is what commits them.
     */
    private void showCustomizeMenu() {
        Dialog customizeDisplay = new Dialog(SettingsActivity.this);
        View view = getLayoutInflater().inflate(R.layout.customize, null);

        RadioGroup themeGroup = view.findViewById(R.id.themeGroup);
        RadioGroup sizeGroup = view.findViewById(R.id.sizeGroup);
        RadioGroup clockGroup = view.findViewById(R.id.clockGroup);

        RadioButton darkThemeButton = view.findViewById(R.id.darkTheme);
        RadioButton nightThemeButton = view.findViewById(R.id.nightTheme);
        RadioButton normalThemeButton = view.findViewById(R.id.normalTheme);

        RadioButton xLargeSizeButton = view.findViewById(R.id.xLargeSize);
        RadioButton largeSizeButton = view.findViewById(R.id.largeSize);
        RadioButton normalSizeButton = view.findViewById(R.id.normalSize);
        RadioButton smallSizeButton = view.findViewById(R.id.smallSize);
        RadioButton xsmallSizeButton = view.findViewById(R.id.xsmallSize);

        RadioButton ampmStyleButton = view.findViewById(R.id.ampmStyle);
        RadioButton normalClockStyleButton = view.findViewById(R.id.normalClockStyle);

        // Alias of themeGroup that the cancel listener reads. The toggles below check exactly one
        // button in each group, so each group has a selection when the dialog is cancelled.
        RadioGroup radioGroup = themeGroup;

        // Set initial UI state
        if (clockStyle) {
            normalClockStyleButton.toggle();
        } else {
            ampmStyleButton.toggle();
        }

        // Modes are matched case-insensitively. Any value other than dark or night preselects the
        // normal theme.
        if (themeMode.equalsIgnoreCase("dark")) {
            darkThemeButton.toggle();
        } else if (themeMode.equalsIgnoreCase("night")) {
            nightThemeButton.toggle();
        } else {
            normalThemeButton.toggle();
        }

        // Any size outside normal, small, large and xlarge, including xsmall itself, preselects
        // the xsmall button.
        if (themeSize.equalsIgnoreCase("normal")) {
            normalSizeButton.toggle();
        } else if (themeSize.equalsIgnoreCase("small")) {
            smallSizeButton.toggle();
        } else if (themeSize.equalsIgnoreCase("large")) {
            largeSizeButton.toggle();
        } else if (themeSize.equalsIgnoreCase("xlarge")) {
            xLargeSizeButton.toggle();
        } else {
            xsmallSizeButton.toggle();
        }

        customizeDisplay.setContentView(view);
        customizeDisplay.show();
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        customizeDisplay.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        customizeDisplay.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                String selectedTheme = "";
                String selectedSize = "";

                // An unchecked clock group matches neither case and leaves clockStyle as it was.
                switch (clockGroup.getCheckedRadioButtonId()) {
                    case R.id.ampmStyle:
                        clockStyle = false;
                        break;
                    case R.id.normalClockStyle:
                        clockStyle = true;
                        break;
                }

                // An unmatched id leaves selectedTheme empty; the same applies to the size below.
                // The preset toggles normally prevent that.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.darkTheme:
                        selectedTheme = "dark";
                        break;
                    case R.id.nightTheme:
                        selectedTheme = "night";
                        break;
                    case R.id.normalTheme:
                        selectedTheme = "normal";
                        break;
                }

                switch (sizeGroup.getCheckedRadioButtonId()) {
                    case R.id.normalSize:
                        selectedSize = "normal";
                        break;
                    case R.id.xLargeSize:
                        selectedSize = "xlarge";
                        break;
                    case R.id.largeSize:
                        selectedSize = "large";
                        break;
                    case R.id.smallSize:
                        selectedSize = "small";
                        break;
                    case R.id.xsmallSize:
                        selectedSize = "xsmall";
                        break;
                }

                // Dark mode with large size, for example, gives "dark-large", the same string that
                // is written under "theme" just below.
                String fullTheme = selectedTheme + "-" + selectedSize;

                preferences.edit()
                        .putString("theme", selectedTheme + "-" + selectedSize)
                        .putBoolean(getString(R.string.clock_style), clockStyle)
                        .apply();

                themeMode = selectedTheme;
                themeSize = selectedSize;

                // The comparison is against theme as loaded at startup. Choosing "dark-small" over
                // a loaded "night-small" prompts for a restart, whereas saving the loaded
                // combination again does not.
                if (!fullTheme.equals(theme)) {
                    String message = "To apply the customization, the app needs to be restarted.\n" +
                            "Would you like to restart it now?";
                    showRestartPrompt(message);
                }
            }
        });
    }

    /**
     * Schedules MainActivity to launch shortly afterwards and then ends the whole process, so the
     * app restarts and rereads the saved theme.
     */
    private void restartApp() {
        PackageManager pm = getApplicationContext().getPackageManager();
        String installerName = pm.getInstallerPackageName(getApplicationContext().getPackageName());

        Intent restartAppIntent = new Intent(getApplicationContext(), MainActivity.class);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code 2222.
        // Repeated restarts therefore keep only one scheduled launch.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 2222, restartAppIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        // RTC fires at wall-clock time without waking the device. The 100 ms delay has to be
        // scheduled before the exit below, because nothing in this process runs after that.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        // Terminates the process immediately. No further lifecycle callbacks of this activity run.
        System.exit(0);
    }

    /**
     * Shows the playback panel in place of the main rows and loads three flags plus the buffer
     * size. Edits live in local arrays until Save writes them all in a single apply.
     */
    private void showPlaybackSettings() {
        LinearLayout upperLine = findViewById(R.id.upperLine);
        LinearLayout downLine = findViewById(R.id.downLine);
        upperLine.setVisibility(View.GONE);
        downLine.setVisibility(View.GONE);
        playbackLayout.setVisibility(View.VISIBLE);

        // One-element arrays let the anonymous listeners change values captured from this method,
        // since Java lambdas and inner classes can capture only effectively final locals.
        final boolean[] softwareDecoder = {preferences.getBoolean("software_decoder", false)};
        final boolean[] afr = {preferences.getBoolean("afr", false)};
        final boolean[] startupChannel = {preferences.getBoolean("startup_channel", false)};

        // No control here changes bufferSize, so Save writes back the value it read, or "default"
        // when the key is absent.
        bufferSize = preferences.getString("buffer_size", "default");

        CheckBox afrBox = findViewById(R.id.afrBox);
        CheckBox decoderBox = findViewById(R.id.decoderBox);
        CheckBox startupBox = findViewById(R.id.startupBox);
        Button playbackSave = findViewById(R.id.playbackSave);
        Button playbackCancel = findViewById(R.id.playbackCancel);

        // Empty hook that runs after the views are found and before their state is set. A subclass
        // can override it.
        onPlaybackSettingsOpened();

        // Set initial UI state
        afrBox.setChecked(afr[0]);
        decoderBox.setChecked(softwareDecoder[0]);
        // Checked states are set before this call's listeners are attached. A listener left from
        // an earlier opening only changes that opening's arrays. startupBox is the same view that
        // showAdvancedSettings wires, so whichever panel opened last owns its listener.
        startupBox.setChecked(startupChannel[0]);

        // Configure CheckBox listeners
        startupBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    startupChannel[0] = true;
                } else {
                    startupChannel[0] = false;
                }
            }
        });

        afrBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    afr[0] = true;
                } else {
                    afr[0] = false;
                }
            }
        });

        decoderBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    softwareDecoder[0] = true;
                } else {
                    softwareDecoder[0] = false;
                }
            }
        });

        // Configure save button listener
        playbackSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buffer size and the three flags are saved together in one apply. The write
                // is asynchronous, but the in-memory preferences reflect it at once.
                preferences.edit()
                        .putBoolean("afr", afr[0])
                        .putBoolean("software_decoder", softwareDecoder[0])
                        .putString("buffer_size", bufferSize)
                        .putBoolean("startup_channel", startupChannel[0])
                        .apply();

                playbackLayout.setVisibility(View.GONE);
                LinearLayout upperLine = findViewById(R.id.upperLine);
                LinearLayout downLine = findViewById(R.id.downLine);
                upperLine.setVisibility(View.VISIBLE);
                downLine.setVisibility(View.VISIBLE);
            }
        });

        playbackCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playbackLayout.setVisibility(View.GONE);
                LinearLayout upperLine = findViewById(R.id.upperLine);
                LinearLayout downLine = findViewById(R.id.downLine);
                upperLine.setVisibility(View.VISIBLE);
                downLine.setVisibility(View.VISIBLE);
            }
        });
    }

    public void onPlaybackSettingsOpened() {
    }

    /**
     * Works like the playback panel: six flags are held in one-element arrays, and Save writes
     * them together with the unchanged autoUpdatePercent, defaulting to 50 when absent.
     */
    private void showAdvancedSettings() {
        LinearLayout upperLine = findViewById(R.id.upperLine);
        LinearLayout downLine = findViewById(R.id.downLine);
        upperLine.setVisibility(View.GONE);
        downLine.setVisibility(View.GONE);
        final LinearLayout advancedSection = findViewById(R.id.advancedLayout);
        advancedSection.setVisibility(View.VISIBLE);

        final LinearLayout updateLayout = findViewById(R.id.updateLayout);
        // Most keys here come from string resources, while startup_channel is read from the
        // literal key that the playback panel also uses.
        final boolean[] autoUpdate = {preferences.getBoolean(getString(R.string.auto_update), false)};
        final boolean[] startupChannel = {preferences.getBoolean("startup_channel", false)};
        final boolean[] showClock = {preferences.getBoolean(getString(R.string.show_clock), false)};
        final boolean[] showNetwork = {preferences.getBoolean(getString(R.string.show_network), false)};
        final boolean[] showFavoritesStart = {preferences.getBoolean(getString(R.string.show_favorites_start), false)};
        final boolean[] reverseZap = {preferences.getBoolean(getString(R.string.reverse_zap), false)};

        autoUpdatePercent = preferences.getInt(getString(R.string.auto_update_percent), 50);

        CheckBox updateBox = findViewById(R.id.updateBox);
        CheckBox startupBox = findViewById(R.id.startupBox);
        CheckBox clockBox = findViewById(R.id.clockBox);
        CheckBox networkBox = findViewById(R.id.networkBox);
        CheckBox favBox = findViewById(R.id.favBox);
        CheckBox reverseBox = findViewById(R.id.reverseBox);

        Button advancedSave = findViewById(R.id.advancedSave);
        Button advancedCancel = findViewById(R.id.advancedCancel);

        onAdvancedSettingsOpened();

        // Set initial UI state
        if (autoUpdate[0]) {
            // updateLayout is enabled exactly when auto update is on. The updateBox listener below
            // keeps it in step when the box changes.
            updateLayout.setEnabled(true);
        } else {
            updateLayout.setEnabled(false);
        }
        updateBox.setChecked(autoUpdate[0]);
        startupBox.setChecked(startupChannel[0]);

        clockBox.setChecked(showClock[0]);
        networkBox.setChecked(showNetwork[0]);
        favBox.setChecked(showFavoritesStart[0]);
        reverseBox.setChecked(reverseZap[0]);

        // Configure CheckBox listeners
        startupBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    startupChannel[0] = true;
                } else {
                    startupChannel[0] = false;
                }
            }
        });

        updateBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    autoUpdate[0] = true;
                    updateLayout.setEnabled(true);
                } else {
                    autoUpdate[0] = false;
                    updateLayout.setEnabled(false);
                }
            }
        });

        clockBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showClock[0] = true;
                } else {
                    showClock[0] = false;
                }
            }
        });

        networkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showNetwork[0] = true;
                } else {
                    showNetwork[0] = false;
                }
            }
        });

        favBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showFavoritesStart[0] = true;
                } else {
                    showFavoritesStart[0] = false;
                }
            }
        });

        reverseBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    reverseZap[0] = true;
                } else {
                    reverseZap[0] = false;
                }
            }
        });

        // Configure save button listener
        advancedSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags are written under their string-resource keys in one apply. Nothing is
                // saved if the panel is left with Cancel or back.
                preferences.edit()
                        .putBoolean(getString(R.string.show_clock), showClock[0])
                        .putBoolean(getString(R.string.auto_update), autoUpdate[0])
                        .putInt(getString(R.string.auto_update_percent), autoUpdatePercent)
                        .putBoolean(getString(R.string.startup_channel), startupChannel[0])
                        .putBoolean(getString(R.string.show_network), showNetwork[0])
                        .putBoolean(getString(R.string.show_favorites_start), showFavoritesStart[0])
                        .putBoolean(getString(R.string.reverse_zap), reverseZap[0])
                        .apply();

                advancedSection.setVisibility(View.GONE);
                LinearLayout upperLine = findViewById(R.id.upperLine);
                LinearLayout downLine = findViewById(R.id.downLine);
                upperLine.setVisibility(View.VISIBLE);
                downLine.setVisibility(View.VISIBLE);
            }
        });

        advancedCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advancedSection.setVisibility(View.GONE);
                LinearLayout upperLine = findViewById(R.id.upperLine);
                LinearLayout downLine = findViewById(R.id.downLine);
                upperLine.setVisibility(View.VISIBLE);
                downLine.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Empty hook that runs after the advanced views are found and before their checked states are
     * set.
     */
    public void onAdvancedSettingsOpened() {
    }

    /**
     * Fetches account details in the background and reports them on the UI thread. The String
     * varargs passed to execute are not used, because the credentials come from the slot-1 fields.
     */
    public class AccountInfoTask extends AsyncTask<String, String, String> {

        /**
         * Set on the task's background thread and read in onPostExecute. It decides whether the
         * result text is shown or a failure toast appears instead. Each task has its own, so a
         * second tap can't change the result of the first.
         */
        private boolean accountLoaded;

        /**
         * Runs on a worker thread, so the blocking HTTP call in requestPlayerApi does not stall
         * the UI.
         */
        @Override
        protected String doInBackground(String... urls) {
            return fetchAccountInfo(urls);
        }

        /**
         * Runs on the UI thread once doInBackground returns, which makes showing a dialog or toast
         * from here legal.
         */
        @Override
        protected void onPostExecute(String result) {
            showAccountInfoResult(result);
        }

        /**
         * Runs on the UI thread before the background work starts.
         */
        @Override
        protected void onPreExecute() {
            Toast.makeText(SettingsActivity.this, "Loading data...", Toast.LENGTH_SHORT).show();
        }

        /**
         * Builds the text shown to the user, or returns an empty string on failure. Every
         * exception, from the network to the JSON to the date parsing, ends in the catch, which
         * clears accountLoaded.
         */
        protected String fetchAccountInfo(String... urls) {
            String accountInfo = "";
            try {
                // Uses the username, password and providerLink derived from the slot-1 playlist
                // link. The JSON reply must contain a "user_info" object, otherwise getJSONObject
                // throws.
                org.json.JSONObject jsonObject = requestPlayerApi(username, password);
                org.json.JSONObject userInfo = jsonObject.getJSONObject("user_info");

                // exp_date is a number of seconds, or null for an account that never expires. A
                // non-numeric value throws, and the catch below handles it as a failure.
                Calendar cal = userInfo.isNull("exp_date") ? null : parseExpireDate(userInfo.getString("exp_date"));
                Date date = cal == null ? null : cal.getTime();

                // Missing fields make getString throw, so a partial user_info object also counts
                // as a failure and shows the toast instead of the dialog.
                accountInfo = "Username: " + userInfo.getString("username") + "\n" +
                        "Status: " + userInfo.getString("status") + "\n" +
                        "Expire Date: " + (date == null ? "Unlimited" : date.toString()) + "\n" +
                        "Active Connections: " + userInfo.getString("active_cons") + "\n" +
                        "Max Connections: " + userInfo.getString("max_connections");
                accountLoaded = true;
            } catch (Exception e) {
                accountLoaded = false;
                e.printStackTrace();
            }
            return accountInfo;
        }

        /**
         * The accountLoaded flag, not the text, decides the outcome, so an empty result is never
         * shown as a successful dialog.
         */
        protected void showAccountInfoResult(String result) {
            if (accountLoaded) {
                showAlert("Account Information", result);
            } else {
                Toast.makeText(SettingsActivity.this, "Unable to reach provider servers....", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * SettingsActionListener entry point. It has the same effect as tapping menu position 1.
     */
    @Override
    public void showAccountInfo() {
        new AccountInfoTask().execute();
    }

    /**
     * SettingsActionListener entry point. The playlist editor and the customize dialog are the
     * other actions shared with the menu.
     */
    @Override
    public void showThemeMenu() {
        showCustomizeMenu();
    }

    /**
     * Opens the playlist panel filled with slot 1, replacing whatever the fields showed before.
     * Each call attaches fresh Save and Cancel listeners, and Save recomputes and stores
     * credentials for all three slots.
     */
    @Override
    public void showPlaylistEditor() {
        LinearLayout upperLine = findViewById(R.id.upperLine);
        LinearLayout downLine = findViewById(R.id.downLine);
        upperLine.setVisibility(View.GONE);
        downLine.setVisibility(View.GONE);
        playlistLayout.setVisibility(View.VISIBLE);

        m3uEdit.setText(m3uLink1);
        epgEdit.setText(epgLink1);
        playlistNameEdit.setText(playlistName1);

        final Button save = findViewById(R.id.save);
        final Button cancel = findViewById(R.id.cancel);

        // Save first copies the editor text into the slot chosen by playlistIndexValue. It then
        // derives provider link, username and password for every slot and writes all eighteen keys
        // in one apply.
        save.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ApplySharedPref")
            @Override
            public void onClick(View v) {
                // Save currently edited playlist values
                if (playlistIndexValue == 1) {
                    m3uLink1 = m3uEdit.getText().toString();
                    epgLink1 = epgEdit.getText().toString();
                    playlistName1 = playlistNameEdit.getText().toString();
                } else if (playlistIndexValue == 2) {
                    m3uLink2 = m3uEdit.getText().toString();
                    epgLink2 = epgEdit.getText().toString();
                    playlistName2 = playlistNameEdit.getText().toString();
                } else if (playlistIndexValue == 3) {
                    m3uLink3 = m3uEdit.getText().toString();
                    epgLink3 = epgEdit.getText().toString();
                    playlistName3 = playlistNameEdit.getText().toString();
                }

                // A slot whose link cannot be parsed is saved with empty credentials, which
                // replaces any previously saved ones.
                providerLink = "";
                password = "";
                username = "";

                providerLink2 = "";
                password2 = "";
                username2 = "";

                providerLink3 = "";
                password3 = "";
                username3 = "";

                PackageManager pm = getApplicationContext().getPackageManager();
                String installerName = pm.getInstallerPackageName(getApplicationContext().getPackageName());

                if (installerName != null) {
                    installerName.startsWith(getString(R.string.play));
                }

                try {
                    username = m3uLink1.substring(m3uLink1.indexOf("username="), m3uLink1.indexOf("&")).replace("username=", "");
                    password = m3uLink1.substring(m3uLink1.indexOf("password="), m3uLink1.indexOf("type") - 1).replace("password=", "");
                    providerLink = m3uLink1.substring(0, m3uLink1.indexOf("get"));
                } catch (Exception e) {
                    try {
                        // When a link cannot be parsed but mentions "xtream-editor", the slot
                        // stores the placeholder "xe" for all three credentials. Otherwise the
                        // empty values assigned above remain.
                        if (m3uLink1.contains("xtream-editor")) {
                            username = "xe";
                            providerLink = "xe";
                            password = "xe";
                        }
                    } catch (Exception ignored) {
                    }
                    e.printStackTrace();
                }

                // Slots 2 and 3 use the same parsing as slot 1. Their stack traces are not printed
                // on failure.
                try {
                    username2 = m3uLink2.substring(m3uLink2.indexOf("username="), m3uLink2.indexOf("&")).replace("username=", "");
                    password2 = m3uLink2.substring(m3uLink2.indexOf("password="), m3uLink2.indexOf("type") - 1).replace("password=", "");
                    providerLink2 = m3uLink2.substring(0, m3uLink2.indexOf("get"));
                } catch (Exception ignored) {
                    try {
                        if (m3uLink2.contains("xtream-editor")) {
                            username2 = "xe";
                            providerLink2 = "xe";
                            password2 = "xe";
                        }
                    } catch (Exception ignored2) {
                    }
                }

                try {
                    username3 = m3uLink3.substring(m3uLink3.indexOf("username="), m3uLink3.indexOf("&")).replace("username=", "");
                    password3 = m3uLink3.substring(m3uLink3.indexOf("password="), m3uLink3.indexOf("type") - 1).replace("password=", "");
                    providerLink3 = m3uLink3.substring(0, m3uLink3.indexOf("get"));
                } catch (Exception ignored) {
                    try {
                        if (m3uLink3.contains("xtream-editor")) {
                            username3 = "xe";
                            providerLink3 = "xe";
                            password3 = "xe";
                        }
                    } catch (Exception ignored2) {
                    }
                }

                // A single apply writes links, EPG links, names and derived credentials for all
                // three slots, so stored slots never mix old and new values from one save.
                preferences.edit()
                        .putString("m3u_1", m3uLink1)
                        .putString("epg_1", epgLink1)
                        .putString("provider_link", providerLink)
                        .putString("m3u_username", username)
                        .putString("m3u_password", password)
                        .putString("playlist_1", playlistName1)
                        .putString("m3u_2", m3uLink2)
                        .putString("epg_2", epgLink2)
                        .putString("provider_link_2", providerLink2)
                        .putString("m3u_username_2", username2)
                        .putString("m3u_password_2", password2)
                        .putString("playlist_2", playlistName2)
                        .putString("m3u_3", m3uLink3)
                        .putString("epg_3", epgLink3)
                        .putString("provider_link_3", providerLink3)
                        .putString("m3u_username_3", username3)
                        .putString("m3u_password_3", password3)
                        .putString("playlist_3", playlistName3)
                        .apply();

                playlistLayout.setVisibility(View.GONE);
                LinearLayout upperLine = findViewById(R.id.upperLine);
                LinearLayout downLine = findViewById(R.id.downLine);
                upperLine.setVisibility(View.VISIBLE);
                downLine.setVisibility(View.VISIBLE);
            }
        });

        // Cancel keeps the playlist fields and preferences untouched and only restores the main
        // rows. Unsaved editor text is overwritten the next time the editor opens.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playlistLayout.setVisibility(View.GONE);
                LinearLayout upperLine = findViewById(R.id.upperLine);
                LinearLayout downLine = findViewById(R.id.downLine);
                upperLine.setVisibility(View.VISIBLE);
                downLine.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows a simple message dialog. The Ok handler is empty, because AlertDialog buttons dismiss
     * the dialog on their own.
     */
    private void showAlert(String title, String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SettingsActivity.this);
        dialogBuilder.setMessage(message)
                .setTitle(title)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog theDialog = dialogBuilder.create();
        theDialog.show();
    }

    /**
     * A positive answer runs restartApp. The empty Cancel handler just lets the dialog close,
     * leaving the new theme saved for the next launch.
     */
    private void showRestartPrompt(String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SettingsActivity.this);
        dialogBuilder.setMessage(message)
                .setTitle("App Restart")
                .setPositiveButton("Restart", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        restartApp();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog theDialog = dialogBuilder.create();
        theDialog.show();
    }

    /**
     * Sends the credentials as a POST form body to providerLink plus "player_api.php" and parses
     * the reply as one JSON object. Any failure is printed, and the method then falls back to
     * parsing an empty string; the caller's catch handles whatever follows.
     */
    private org.json.JSONObject requestPlayerApi(String username, String password) throws org.json.JSONException {
        try {
            String url = providerLink + "player_api.php";
            Log.d(logTag, "validateLogin: " + url + "\n" + username);
            URL obj = new URL(url);
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();

            con.setRequestMethod("POST");
            con.setUseCaches(false);
            con.setDoOutput(true);
            con.setDoInput(true);

            // For username "abc" and password "xyz", the body is "username=abc&password=xyz",
            // written as raw bytes with no encoding step.
            String urlParameters = "username=" + username + "&password=" + password;
            con.setDoOutput(true);
            // Opening the output stream sends the request. Only after it is closed does reading
            // the input stream return the server's reply.
            DataOutputStream wr = new DataOutputStream(con.getOutputStream());
            wr.writeBytes(urlParameters);
            wr.flush();
            wr.close();

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(con.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            // readLine drops line breaks, so a multi-line reply is joined into one string. That is
            // harmless for JSON.
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }

            in.close();
            Log.d(logTag, "validateLogin: " + response.toString());

            return new org.json.JSONObject(response.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new org.json.JSONObject("");
    }

    /**
     * Treats the value as epoch seconds.
     */
    private Calendar parseExpireDate(String expire) {
        // Seconds become milliseconds by multiplying by 1000. For example, "86400" becomes
        // 86,400,000 ms, one day after the epoch, expressed in the device's default time zone.
        Timestamp timestamp = new Timestamp(Long.parseLong(expire) * 1000L);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp.getTime());
        Log.d(logTag, "parseDate: " + calendar.getTime().toString());

        return calendar;
    }

    /**
     * Closes the first visible panel, checking playlist, then advanced, then playback, without
     * saving its edits. Only when no panel is shown does back finish the activity.
     */
    @Override
    public void onBackPressed() {
        if (playlistLayout.getVisibility() == View.VISIBLE) {
            playlistLayout.setVisibility(View.GONE);
            LinearLayout upperLine = findViewById(R.id.upperLine);
            LinearLayout downLine = findViewById(R.id.downLine);
            upperLine.setVisibility(View.VISIBLE);
            downLine.setVisibility(View.VISIBLE);
        } else if (advancedLayout.getVisibility() == View.VISIBLE) {
            advancedLayout.setVisibility(View.GONE);
            LinearLayout upperLine = findViewById(R.id.upperLine);
            LinearLayout downLine = findViewById(R.id.downLine);
            upperLine.setVisibility(View.VISIBLE);
            downLine.setVisibility(View.VISIBLE);
        } else if (playbackLayout.getVisibility() == View.VISIBLE) {
            playbackLayout.setVisibility(View.GONE);
            LinearLayout upperLine = findViewById(R.id.upperLine);
            LinearLayout downLine = findViewById(R.id.downLine);
            upperLine.setVisibility(View.VISIBLE);
            downLine.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }
}
