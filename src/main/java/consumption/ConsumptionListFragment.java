package consumption;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import app.task.OnTouchHandler;
import app.task.TaskRunner;

import app.api.ApiResult;
import app.codec.ConnectionEvent;
import app.codec.RequestTask;
import app.codec.UnitInfo;
import common.PowerSavingListView;
import common.ScreenEventReceiver;
import compat.ReceiverCompat;
import devicesync.DeferredAction;
import devicesync.SyncListener;
import app.model.InfoCategory;
import protocol.RequestType;
import app.net.AppSession;
import app.request.BaseRequest;
import app.ui.ButtonTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class ConsumptionListFragment extends androidx.fragment.app.Fragment implements SyncListener {
   public MainActivity activity;
   public LayoutInflater layoutInflater;
   public PowerSavingListView adapter;
   public ScrollView scrollView;
   public LinearLayout listLayout;
   public FrameLayout allUnitsView;
   public TextView nameText;
   public ImageView stateIcon;
   public IntentFilter intentFilter;
   public boolean reloadRequested = false;
   public boolean refreshPending = false;
   public HashMap deviceInfoMap = new HashMap();
   public final ArrayList selectedUnits = new ArrayList();
   public Timer refreshTimer = null;
   public ConnectionEvent selectedDevice = null;
   public boolean resumed = false;
   public boolean needsReload = false;
   public ScreenEventReceiver receiver = null;

   // Requests the missing basic, control, sensor and model information of a unit one after another
   public static void loadDeviceData(ConsumptionListFragment fragment, UnitInfo item) {
      String unitUid = item.unitId;
      if(AppSession.productInfo.getInfo(unitUid, InfoCategory.DKBasicInfo) == null) {
         BaseRequest task = new RequestTask();
         task.type = RequestType.DKBasicInfo;
         task.callback = new LoadCallback(fragment, item, 1);
         if(fragment.activity != null) {
            AppSession.requestClient.send(item, task);
         }

      } else {
         if(AppSession.productInfo.getInfo(unitUid, InfoCategory.DKControlInfo) == null) {
            BaseRequest task = new RequestTask();
            task.type = RequestType.DKControlInfo;
            task.callback = new LoadCallback(fragment, item, 2);
            if(fragment.activity != null) {
               AppSession.requestClient.send(item, task);
            }

         } else {
            if(AppSession.productInfo.getInfo(unitUid, InfoCategory.DKModelInfo) != null) {
               if(AppSession.productInfo.getInfo(unitUid, InfoCategory.DKSensorInfo) == null) {
                  BaseRequest task = new RequestTask();
                  task.type = RequestType.DKSensorInfo;
                  task.callback = new LoadCallback(fragment, item, 0);
                  if(fragment.activity != null) {
                     AppSession.requestClient.send(item, task);
                  }
                  return;
               }

               int count = AppSession.productInfo.getInfo(unitUid, InfoCategory.DKModelInfo).getValues().size();
               if(count > 1 || fragment.refreshPending) {
                  TaskRunner runner = new TaskRunner(fragment, 9, item);
                  MainActivity.mainHandler.post(runner);
                  return;
               }
               fragment.refreshPending = true;
            }

            fragment.loadModelInfo(item);
         }
      }
   }

   @Override
   public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      inflater.inflate(R.menu.menu_consumption, menu);
      MenuItem reloadItems = menu.findItem(R.id.reload);
      ImageButton reloadBtn = (ImageButton)reloadItems.getActionView();
      reloadBtn.setImageResource(R.drawable.icon_reload);
      reloadBtn.setBackgroundColor(Color.argb(0, 0, 0, 0));
      ButtonTouchListener touchListener = new ButtonTouchListener(this, reloadBtn, 1);
      reloadBtn.setOnTouchListener(touchListener);
      ReloadClickListener reloadClickListener = new ReloadClickListener(this);
      reloadBtn.setOnClickListener(reloadClickListener);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      MainActivity mainActivity = (MainActivity)this.getActivity();
      this.activity = mainActivity;
      this.layoutInflater = inflater;
      PowerSavingListView adapter = new PowerSavingListView(mainActivity, inflater, container);
      this.adapter = adapter;
      View contentView = inflater.inflate(R.layout.consumption_layout, container, false);
      this.scrollView = (ScrollView)contentView.findViewById(R.id.consumption_list);
      LinearLayout listLayout = new LinearLayout(this.activity);
      this.listLayout = listLayout;
      this.listLayout.setOrientation(1);
      this.allUnitsView = (FrameLayout)contentView.findViewById(R.id.all_units);
      this.resumed = true;
      this.selectedUnits.clear();
      OnTouchHandler touchHandler = new OnTouchHandler(2, this);
      this.allUnitsView.setOnTouchListener(touchHandler);
      UnitClickListener unitClickListener = new UnitClickListener(this);
      this.allUnitsView.setOnClickListener(unitClickListener);
      this.nameText = (TextView)this.allUnitsView.findViewById(R.id.name);
      ImageView stateIcon = (ImageView)contentView.findViewById(R.id.state_right);
      this.stateIcon = stateIcon;
      this.selectedDevice = null;
      if(MainActivity.sessionManager.hasConnection()) {
         this.selectedDevice = MainActivity.sessionManager.getConnection();
      }

      this.activity.setProgressVisible(true);
      this.reloadRequested = false;
      this.refreshPending = false;
      AppSession.sessionManager.loadUnits(this, this.selectedDevice);
      if(this.deviceInfoMap.size() != 0) {
         TaskRunner runner1 = new TaskRunner(this, 9, (UnitInfo)null);
         MainActivity.mainHandler.post(runner1);
      }

      this.activity.setMenuMode(1, this.getString(R.string.consumption_title));
      this.setHasOptionsMenu(true);
      return contentView;
   }

   @Override
   public final void onDestroyView() {
      MainActivity mainActivity = this.activity;
      if(mainActivity != null) {
         mainActivity.clearSession();
      }

      try {
         this.activity.unregisterReceiver(this.receiver);
         this.receiver = null;
         super.onDestroyView();
         this.resumed = false;
         this.activity.setProgressVisible(false);
         this.cancelTimer();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public final void onPause() {
      super.onPause();
      this.cancelTimer();
   }

   @Override
   public final void onResume() {
      super.onResume();
      if(this.receiver != null) {
         this.activity.unregisterReceiver(this.receiver);
      }
      this.receiver = ScreenEventReceiver.create(3);
      this.intentFilter = new IntentFilter();
      this.intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
      this.intentFilter.addAction("android.intent.action.SCREEN_OFF");
      if(Build.VERSION.SDK_INT >= 34) {
         ReceiverCompat.register(this.activity, this.receiver, this.intentFilter);
      } else {
         this.activity.registerReceiver(this.receiver, this.intentFilter);
      }

      if(this.needsReload) {
         this.activity.setProgressVisible(true);
         AppSession.sessionManager.loadUnits(this, this.selectedDevice);
         this.needsReload = false;
      }
   }

   public final void loadModelInfo(UnitInfo info) {
      BaseRequest task = new RequestTask();
      task.type = RequestType.DKModelInfo;
      task.callback = new LoadCallback(this, info, 3);
      MainActivity mainActivity = this.activity;
      if(mainActivity != null) {
         AppSession.requestClient.send(info, task);
      }
   }

   public final void cancelTimer() {
      Timer timer = this.refreshTimer;
      if(timer != null) {
         timer.cancel();
         this.refreshTimer = null;
      }
   }

   @Override
   public final void onRequest(ApiResult result) {
      Runnable updateRunnable = new UpdateRunnable(this, result, 0);
      MainActivity.mainHandler.post(updateRunnable);
   }

   @Override
   public final void onResult(ApiResult result) {
      Runnable updateRunnable2 = new UpdateRunnable(this, result, 1);
      MainActivity.mainHandler.post(updateRunnable2);
      if(this.refreshTimer == null && this.resumed) {
         this.refreshTimer = new Timer();
         DeferredAction action = new DeferredAction(1, this);
         long delay = TimeUnit.SECONDS.toMillis(60L);
         this.refreshTimer.schedule(action, delay, 60000L);
      }

   }

}
