/*
 * Edits one scheduled timer entry. onCreateView sizes an animation view for the panels the device
 * supports, sorts the timer list and loads the entry picked by selectedIndex. showTimer copies
 * that entry into the shared driveSettings, fanControl and remoteStatus objects and into
 * timerHour, which onCreateView then reads back to set the mode text, temperature, fan speed and
 * panel flags. The save action hands clicks to a separate listener, and the delete button asks for
 * confirmation in a dialog first.
 */
package app.schedule;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import app.res.ColorResolver;
import eu.peldarel.remoapp.R;
import app.scheduledata.ScheduleEntry;
import app.sensor.TimerSetting;
import time.TimeOfDay;
import app.ui.ButtonTouchListener;

import java.util.ArrayList;
import java.util.Collections;

public class ScheduleEditFragment2 extends ScheduleEditFragment implements OnClickListener{

	/**
	 * These fields (enabled through humidity, plus fanMode) are filled by loadTimerData from the
	 * chosen entry.
	 */
	public boolean enabled;
	public TimeOfDay time;
	public String timerHour;
	public String temperature;
	public String humidity;
	public String fanMode;
	public LinearLayout animationMoveLayout;
	/**
	 * Stays at its default of 0 unless onCreateView sets 3 or 4 for the two configurations with a
	 * single extra panel.
	 */
	public int animationMode;
	public View animationMoveView;
	public double density;


	/**
	 * Sorted in onCreateView before use, so selectedIndex counts from 1 in sorted order.
	 */
	public ArrayList<ScheduleEntry> timers = new ArrayList<ScheduleEntry>();
	
	public LinearLayout modeLayout;

	/**
	 * Kept so a repeated tap on delete does not open a second dialog while one is still showing.
	 */
	public AlertDialog deleteDialog;
	public LayoutParams timerLayoutParams;
	
	
    /**
     * Replaces the save item's action view contents with an icon button on a transparent
     * background and routes its clicks to TimerClickListener.
     */
    @Override
	public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		inflater.inflate(R.menu.menu_schedule_edit, menu);
		/* Get the action view of the menu item whose id is save */
		final View actionView = menu.findItem(R.id.save).getActionView();
		/* The action view is an ImageButton */
		ImageButton imageButton = (ImageButton) actionView;

		imageButton.setImageResource(R.drawable.icon_save);
		imageButton.setBackgroundColor(Color.argb(0, 0, 0, 0));
		imageButton.setOnTouchListener(new ButtonTouchListener(this,imageButton,8));

		imageButton.setOnClickListener(new TimerClickListener(ScheduleEditFragment2.this));
	}

	/**
	 * Inflates the layout, fills the fields from the selected timer, then sets text, icons and
	 * slide panel flags from the copied drive settings.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// rootView is assigned before the superclass call, so it is already set when that call
		// runs.
		rootView = inflater.inflate(R.layout.edit_scheduletimer, container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		
		density = getResources().getDisplayMetrics().density;
		  // Each branch picks deviceIndex and a height scaled by density. With fan and refresh,
		  // timer height 50, fan 40, humidity 30 and density 2 give (100+40+30)*2 = 340; with
		  // neither, only 50*2*2 = 200.
		  if(fanSupported && needsRefresh){
			  deviceIndex = 0;
			  timerLayoutParams   = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
					 (int) ((timerLayout.getLayoutParams().height*2+fanLayout.getLayoutParams().height
							 		+humLayout.getLayoutParams().height)*density));
		  }
		  else if(fanSupported && !needsRefresh){
			  deviceIndex = 2;
			  timerLayoutParams   = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
					 (int) ((timerLayout.getLayoutParams().height*2+fanLayout.getLayoutParams().height)*density));
			  animationMode = 3;
		  }
		  else if(!fanSupported && needsRefresh){
			  // Without fan support this height still includes fanLayout's height, the same as the
			  // fan-only branch.
			  deviceIndex = 2;
			  timerLayoutParams   = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
					 (int) ((timerLayout.getLayoutParams().height*2+fanLayout.getLayoutParams().height)*density));
			  animationMode = 4;
		  }
		  else{
			  deviceIndex = 1;
			  timerLayoutParams   = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
					 (int) (timerLayout.getLayoutParams().height*2*density));
		  }
		  
		modeLayout = (LinearLayout) rootView.findViewById(R.id.mode_layout);
		infoView = (TextView) rootView.findViewById(R.id.mode_name);
		animationMoveLayout = (LinearLayout) rootView.findViewById(R.id.animation_move_layout);
		// A blank view with the timer background, sized by timerLayoutParams and hidden until
		// SlidePanel uses it.
		animationMoveView = new View(activity);
		animationMoveView.setLayoutParams(timerLayoutParams);
		animationMoveView.setBackgroundColor(
						ColorResolver.resolve(activity, R.color.schedule_timer_background));
		animationMoveLayout.addView(animationMoveView);
		animationMoveView.setVisibility(View.GONE);
		
		((Button) rootView.findViewById(R.id.delete_timer)).setOnClickListener(this);
		 	
		 	
		// Must come after the branches above, since it takes the computed deviceIndex and
		// animationMode.
		remoteStatus = new SlidePanel(modeLayout,temperatureLayout,fanLayout,humLayout,
									animationMoveLayout,animationMoveView,deviceIndex,animationMode);
		
		// Sorting before the switch makes selectedIndex refer to sorted positions.
		Collections.sort(timers, new ScheduleEntryComparator());
		
		// Values 1 to 6 load that entry; any other value loads nothing, so timerHour keeps its
		// previous value.
		switch (selectedIndex){
	    case 1:
	    	showTimer(timers,1);
	    	break;
	    case 2:
	    	showTimer(timers,2);
	    	break;
	    case 3:
	    	showTimer(timers,3);
	    	break;
	    case 4:
	    	showTimer(timers,4);
	    	break;
	    case 5:
	    	showTimer(timers,5);
	    	break;
	    case 6:
	    	showTimer(timers,6);
	    	break;
	    default:
	    	break;
	    }
		
		
		    	// "-9" marks an unsupported fan when no real speed is available.
		    	String fanModeString = null;
		    	if(fanSupported) fanModeString = fanControl.fanSpeed;
		    	else fanModeString = "-9";
		    	
		    	String timeString = timerHour;
		    	String driveMode = driveSettings.mode;
		    	
		    	boolean isOn = driveSettings.powerOn;
		    	
		    	
		    	
		    	animationMoveView.setVisibility(View.GONE);						//hide the animation layout view
				timerView.setText(timeString);								//display the timing
				
			// Each mode case sets the mode name and icons and passes the fan speed with a
			// different second argument, from 2 for auto to 7 for humidify.
			if(isOn == true){
			driveSettings.updatePowerIcons(isOn);
			switch (driveMode){
			
			case "0":
				//AUTO MODE
				infoView.setText(R.string.common_mode_auto);
				driveSettings.updateModeIcons(driveMode);
				
				//show the level letter or the target temperature
				String targetText;
				// Level letters L, M and H are shown bare; a number such as "23" is shown as
				// "23℃".
				switch(driveSettings.targetTemp)
				{
					case "L":
						targetText = "L";
						break;
					case "M":
						targetText = "M";
						break;
					case "H":
						targetText = "H";
						break;
					default:
						targetText = driveSettings.targetTemp+"\u2103";
						break;
				}
				
				if(fanSupported){
				fanControl.setSpeed(fanModeString,2);
				}
				temperatureView.setText(targetText);
				break;
			//COOL MODE
			case "1": 
				infoView.setText(R.string.common_mode_cool);
				driveSettings.updateModeIcons(driveMode);
				temperatureView.setText(driveSettings.targetTemp + "\u2103");
				if(fanSupported){
				fanControl.setSpeed(fanModeString,3);
				}
				break;
			//HEAT MODE
			case "2": 
				infoView.setText(R.string.common_mode_heat);
				driveSettings.updateModeIcons(driveMode);
				temperatureView.setText(driveSettings.targetTemp + "\u2103");
				if(fanSupported){
				fanControl.setSpeed(fanModeString,4);
				}
				break;
			//FAN MODE
			case "3":
				infoView.setText(R.string.common_mode_fan);
				driveSettings.updateModeIcons(driveMode);
				temperatureLayout.setVisibility(View.INVISIBLE);
				if(fanSupported){
				fanControl.setSpeed(fanModeString,5);
				}
				break;
			//DRY MODE
			case "4":
				
				infoView.setText(R.string.common_mode_dry);
				driveSettings.updateModeIcons(driveMode);
				temperatureLayout.setVisibility(View.INVISIBLE);
				if(fanSupported){
				// Dry mode always ends with fan speed "10", whatever the entry stored.
				if(!fanModeString.equals("10")){								//force the fan mode to "10" when it differs
					fanControl.fanSpeed = "10";
				}
				fanControl.setSpeed(fanControl.fanSpeed,6);
				}
				break;
				
			//HUMIDIFY MODE
			case "5":
				infoView.setText(R.string.common_mode_humidify);
				driveSettings.updateModeIcons(driveMode);
				temperatureLayout.setVisibility(View.INVISIBLE);
				if(fanSupported){
				
				fanControl.setSpeed(fanModeString,7);
				}
				break;
			default:
				break;
			}
			 }
			
			
			else{
				//When the device is off
				driveSettings.updatePowerIcons(isOn);
    			// When off, the target is shown without the degree sign.
    			temperatureView.setText(driveSettings.targetTemp);
			}
			
			 /* When the device is turned off */
	     	 if(!isOn)
		     	{
		    	modeLayout.setVisibility(View.GONE);
				temperatureLayout.setVisibility(View.GONE);
				fanLayout.setVisibility(View.GONE);
				humLayout.setVisibility(View.GONE);
				
				remoteStatus.shown = false;
				remoteStatus.hiding = false;
				remoteStatus.inverted = false;
				remoteStatus.topShown = false;
				remoteStatus.bottomShown = false;
		     	}
	    	/* Device on in auto, cool or heat mode */
	    	else if((isOn && driveMode.equals("0"))||
	    			driveMode.equals("1")|| 
	    			driveMode.equals("2")){
	    		// deviceIndex 0 has both extra panels, so both sides are shown; deviceIndex 2 uses
	    		// the extended state instead.
	    		if(deviceIndex == 0){
	    			remoteStatus.topShown = true;
		    		remoteStatus.bottomShown = true;
	    		}
	    		else if(deviceIndex == 2){
	    			remoteStatus.extended = true;
	    		}
		    		remoteStatus.shown = true;
		    		remoteStatus.hiding = true;

	    	}
	    	
			/* Device on in fan, dry or humidify mode */
	    	else if(driveMode.equals("3")||
	    			driveMode.equals("4")||
	    			driveMode.equals("5")){
	    		 // Fan, dry and humidify have no temperature, so its layout is removed here and
	    		 // the panel is flagged inverted rather than hiding.
	    		 temperatureLayout.setVisibility(View.GONE);
	    		 remoteStatus.shown = true;
		    	 remoteStatus.hiding = false;
		    	 remoteStatus.inverted = true;
		    	 
	    		if(deviceIndex == 0){
	    			remoteStatus.topShown = true;
	    			remoteStatus.bottomShown = true;
	    		}else if(deviceIndex == 2){  				    		 
		    	remoteStatus.extended = true;	
	    		}
	    			
	    	}
	    	activity.setMenuMode(3, 
	    			getString(R.string.editschedule_title));
	    	
	    	// The save button exists only after this, through onCreateOptionsMenu.
	    	setHasOptionsMenu(true);
		return rootView;
	}
	
	  /**
	   * Copies an entry into the fields. temperature receives setting.mode, and humidity receives
	   * setting.temperature, with "-9" replaced by "25" and other values divided by 10 with
	   * truncation, so 235 gives "23".
	   */
	  public final void loadTimerData(ScheduleEntry timer){
    	
    	TimerSetting setting = timer.setting;
    	time = timer.time;
    	enabled = setting.powerOn;
    	temperature = String.valueOf(setting.mode);
    	humidity = String.valueOf(setting.temperature);
    	if(humidity.equals("-9")) humidity = "25";
    	else humidity = String.valueOf(Integer.parseInt(humidity)/10);
    	if(fanSupported) fanMode = String.valueOf(setting.fanSpeed);
    }
    
    /**
     * Takes a 1-based position and writes the entry's power, target, mode, fan speed and time into
     * the shared state and the time dialog.
     */
    public final void showTimer(ArrayList timers,int selectedTimer){
		
		int timerIndex = selectedTimer-1;
		// Returns without changes when the position is past the end; with 3 entries, selectedTimer
		// 4 gives index 3 and stops here.
		if(!(timers.size()>(timerIndex))) return;
		try{
    		  loadTimerData((ScheduleEntry) timers.get(timerIndex));
    	  }
    	  catch (ArrayIndexOutOfBoundsException ex) {
    		  // After this exception the entry one position earlier is loaded, and the reads below
    		  // use that same index.
    		  timerIndex = selectedTimer-2;
    		  loadTimerData((ScheduleEntry) timers.get(timerIndex));
    	  	}

		TimeOfDay timer = ((ScheduleEntry) timers.get(timerIndex)).time;
		
    	  TimerSetting setting = ((ScheduleEntry) timers.get(timerIndex)).setting;
    	  driveSettings.powerOn = setting.powerOn;
		
		// Same conversion as in loadTimerData: "-9" becomes "25", otherwise tenths are truncated
		// to whole units.
		String targetTemp = String.valueOf(setting.temperature);
        if(targetTemp.equals("-9")) targetTemp = "25";
        else targetTemp = String.valueOf(Integer.parseInt(targetTemp)/10);
        driveSettings.targetTemp = targetTemp;
        
        driveSettings.mode = String.valueOf(setting.mode);
        
        // The mode number also tags the slide panel's style.
        remoteStatus.styleTag = String.valueOf(setting.mode);
        
    	if(fanSupported) {
    		fanControl.fanSpeed = (String.valueOf(setting.fanSpeed));
    	}
      	
    	hour = timer.getHour();
    	minute = timer.getMinute();
    	timerDialog.updateTime(hour, minute);  
	    
	     // Zero-padded, so hour 7 and minute 5 become "07:05".
	     timerHour = String.format("%02d:%02d", hour,minute);
	}


	/**
	 * Only the delete button is handled; it opens a yes/no dialog whose answers go to
	 * ConfirmDialogListener with codes 0 and 1.
	 */
	@Override
	public void onClick(View v) {
		
		if(v.getId() == R.id.delete_timer ){
			
			//show delete confirmation dialog
			scheduleChanged = true;
			
			if(updating) return;
			
			// A new dialog is built only when none exists or the last one was dismissed.
			if(deleteDialog == null || !deleteDialog.isShowing()){
			
	    	AlertDialog.Builder deleteDialogBuilder = new AlertDialog.Builder(activity);
	    	deleteDialogBuilder.setTitle(getResources().getText(R.string.common_delete))
	    			.setMessage(R.string.schedule_delete_confirmation_msg)
	    			.setPositiveButton(getString(R.string.common_yes), new ConfirmDialogListener(ScheduleEditFragment2.this,0))
	    			.setNegativeButton(getString(R.string.common_no), new ConfirmDialogListener(ScheduleEditFragment2.this,1));
	    			
	    	deleteDialog = deleteDialogBuilder.create();
			deleteDialog.show();
			}
		}
	}
}
