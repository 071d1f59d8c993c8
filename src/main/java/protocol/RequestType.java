package protocol;

/**
 * What a request asks of the adapter (or of the cloud service). app.net.CommandRouter routes each to its
 * path by the ordinal ("cases follow the ordinal of the request type"), so the order here is the protocol's.
 */
public enum RequestType {
    DKBasicInfo,                 // 0  /common/basic_info
    DKControlInfo,               // 1  /aircon/get_control_info, set_control_info
    DKSpecialMode,               // 2  /aircon/set_special_mode
    DKModelInfo,                 // 3  /aircon/get_model_info
    DKSensorInfo,                // 4  /aircon/get_sensor_info
    DKNotifySetting,             // 5  /common/get_notify, set_notify
    DKProgramSetting,            // 6  /aircon/get_program, set_program
    DKTimerSetting,              // 7  /aircon/get_timer, set_timer
    DKScheduleTimerSetting,      // 8  /aircon/get_scdltimer, set_scdltimer
    DKScheduleTimerInfoSetting,  // 9  /aircon/get_scdltimer_info, set_scdltimer_info
    DKScheduleTimerBodySetting,  // 10 /aircon/get_scdltimer_body, set_scdltimer_body
    DKMessage,                   // 11 /common/get_message
    DKMessageRead,               // 12 /common/set_message_read
    DKPushNotice,                // 13 /common/get_push_notice, set_push_notice
    DKMessageExist,              // 14 /common/get_message_exist
    DKPriceSetting,              // 15 /aircon/get_price, set_price
    DKTargetSetting,             // 16 /aircon/get_target, set_target
    DKPowerInfo,                 // 17 /aircon/get_week_power and the day power
    DKPowerExInfo,               // 18 /aircon/get_day_power_ex, get_week_power_ex
    DKNetworkSetting,            // 19 /common/get_network_setting; set: start_wifi_connection
    DKWifiSetting,               // 20 /common/get_wifi_setting; set: start_wifi_scan
    DKWifiScanResult,            // 21 /common/get_wifi_scan_result
    DKLedSetting,                // 22 /common/set_led
    DKIconSetting,               // 23 /common/set_icon
    DKNameSetting,               // 24 /common/set_name
    DKLocationSetting,           // 25 /common/set_location
    DKGroupSetting,              // 26 /common/get_group, set_group
    DKDemandSetting,             // 27 /aircon/get_demand_control, set_demand_control
    DKHolidaySetting,            // 28 /common/get_holiday, set_holiday
    DKLockPasswordSetting,       // 29 /common/set_lpw
    DKTimezoneSetting,           // 30 /common/set_timezone
    DKLockAdapter,               // 31 /common/look_adapter, stop_look_adapter
    DKDateTimeInfo,              // 32 /common/get_datetime
    DKDateTimeSetting,           // 33 /common/notify_date_time
    DKReboot,                    // 34 /common/reboot
    DKFirmwareUpdate,            // 35 the firmware upload
    DKProgramSum,                // 36 /common/get_progsum
    DKFWCheckSum,                // 37 not routed by the key=value protocol
    DKFWVersion,                 // 38 not routed by the key=value protocol
    DKNetOutOfHomeOn,            // 39 get: /common/device_list (cloud); set: get_remote_method, on
    DKNetOutOfHomeOff,           // 40 set: get_remote_method, off
    DKNetOutOfHomeGetPassword,   // 41 /common/get_spw (cloud)
    DKNetOutOfHomeChangePassword // 42 /common/change_password (cloud)
}
