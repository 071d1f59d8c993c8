/*
 * Holds the state of the unit remote-control screen as public fields that other classes in this
 * package read and write: views, task handlers, dialogs, caches, and the selected mode, power and
 * temperature values. StatusBanner reads mode from here when it restores the holiday layout, and
 * reads unit when it builds the unit code.
 */
package app.popup;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.codec.Region;
import app.codec.UnitInfo;
import app.control.UnitStatus;
import app.control.UnitView;
import app.dialog.DialogHandle;
import app.firmware2.RemoteTaskHandler;
import app.net.ProductInfoCache;
import app.sensor.SensorConfig;
import app.task.RemoControlTaskSetup;

import eu.peldarel.remoapp.MainActivity;

import com.bumptech.glide.k_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import jp.co.peldarel.wwapp.view.unitcontrol.RemoCircleView;
import jp.co.peldarel.wwapp.view.unitcontrol.SeekArc;

public class UnitControlFragment extends Fragment {
    public MainActivity mainActivity;
    public View rootView;
    /**
     * These boxed Boolean flags start at false, while non-final fields that have no initializer
     * start as null or 0.
     */
    public Boolean isBusy = false;
    public int maxValue;
    public int minValue;
    public RemoteTaskHandler modeHandler, tempHandler;
    public int pendingCount;
    public int retryCount;
    public UnitInfo deviceStatus;
    /**
     * StatusBanner.updateUnitCode reads the errorCode of entries.get(0), so entries must hold at
     * least one UnitEntry before an error code is shown.
     */
    public UnitInfo unit;
    /** The unit has the humidify mode (5): the remote control with humidity is shown. */
    public Boolean hasHumidity = false;
    /** The operation mode shown: "0" auto, "1" cool, "2" heat, "3" fan, "4" dry, "5" humidify. */
    public String mode = "";
    /**
     * The banner helper for this screen; its host field points back to a RemoControlFragment.
     */
    public StatusBanner bannerController;
    public Boolean powerOn =false, tempLocked =false, modeLocked =false;
    public String modeCode = "", unitCode = "";
    public TextView circleTempSymbolText, circleUnderText, circleTempValueText, timeUpdateText, statusText, houseTempText, outTempText, houseHumText;
    public List statusList;
    /**
     * The final maps are created together with the fragment and are never reassigned, unlike the
     * maps declared later, which stay null until they are assigned.
     */
    public final HashMap modeParams = new HashMap(), modeOptions = new HashMap();
    public HashMap powerOptions;
    public ImageView plusIcon, minusIcon, houseTempIcon, houseTempSymbolIcon, houseHumidIcon, humSymbolIcon, outTempIcon, outTempSymbolIcon;
    public int targetStep;
    public String currentMode = "", currentPower = "", lastTemp = "", lastHum = "";
    public Resources resources;
    public float density;
    public UnitView unitView;
    public SensorConfig sensorConfig;
    public String seekLabel = "", houseTempValue = "", outTemp = "", tempString = "";
    public String unitTitle;
    public String houseHumValue = "", conflictMode = "";
    public ImageButton onButton, offButton;
    public ImageButton coolButton, heatButton, fanButton, dryButton, autoButton;
    public ProgressBar progressBar;
    public DialogHandle commErrorDialog, authErrorDialog;
    public RemoControlTaskSetup taskSetup;
    /**
     * Starts as null, as refreshScheduler does.
     */
    public k_2 refreshTimer = null;
    public TimerPostTask timerTask;
    public FrameLayout optionalFunctionLayer;
    public k_2 refreshScheduler;
    public final HashMap sensorParams = new HashMap();
    public final HashMap sensorCache = new HashMap();
    public final HashMap deviceCache = new HashMap();
    public final HashMap flagMap = new HashMap();
    public final HashMap visibilityMap = new HashMap();
    /**
     * Starts as NORMAL, the same as the initial value of StatusBanner.currentState.
     */
    public UnitStatus pendingState = UnitStatus.NORMAL;
    public final HashMap unitMap = new HashMap();
    public final HashMap unitCache = new HashMap();
    public RemoCircleView circleView;
    public ImageButton plusButton, minusButton;
    public ImageButton humidifyButton;
    public String pendingCode;
    public ImageButton reloadButton, settingButton;
    public ImageView gradationBar;
    public SeekArc seekArc;
    public Region unitSettings;
    public DialogClickListener dialogListener;
    public ArrayList modeList;
    public HashMap modeIconMap, powerIconMap, tempIconMap, fanIconMap;
    public ProductInfoCache productCache;
    public Boolean suppressUpdate = false;
    public HashMap tempParams, humParams, requestParams, humidityParams, fanParams, viewIdMap, labelMap;
}
