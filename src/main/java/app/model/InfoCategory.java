package app.model;

/** Under which name a piece of a unit's info is kept in app.net.ProductInfoCache. */
public enum InfoCategory {
    Unknown,
    DKBasicInfo,
    DKModelInfo,
    DKControlInfo,
    DKSensorInfo,
    DKDateTimeInfo,
    DKDateTimeSetting,
    DKDemandSetting,
    DKGroupSetting,
    DKHolidaySetting,
    DKLockPasswordSetting,
    DKScheduleTimerSetting,
    DKWifiSetting,
    DKOutOfHomeSetting,
    DKFWCheckSum,
    DKNetStatus,
    DKNetFixed,
    DKNetFluid,
    DKNetNetworkInfo
}
