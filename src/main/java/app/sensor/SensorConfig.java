/*
 * Turns a string-valued settings map into the choice lists and default values a caller needs: rate
 * codes with a default, a direction default, a four-value temperature range, humidity choices with
 * a default, and a list of option codes. Most builders first branch on cpvValue, which the
 * constructor reads once from the "cpv" key. Temperature and humidity also branch on whether "reg"
 * equals "jp", then read further keys from the shared config map. The predicates and helpers at
 * the end (hasValue, isFrateAuto, addFrateSteps, scaledValue) serve the builders above them.
 * Missing keys and unparsable numbers are mostly caught inside the builders and turned into fixed
 * fallback results.
 */
package app.sensor;


import androidx.fragment.app.EnumOrdinals;
import common.Tuple4Values;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.net.InfoEntry;

import app.model.InfoCategory;

import util.Converter;

import app.net.ValueHolder;

/**
 * As an InfoEntry, its getType, getData, setData and merge let another entry's type and map
 * replace this one's.
 */
public final class SensorConfig implements InfoEntry {
    /**
     * Stays null until merge copies another entry's type, since nothing else in this class assigns
     * it.
     */
    public InfoCategory state;
    /**
     * Every value read from it is cast to String, so a non-String value would throw
     * ClassCastException, which none of the catch blocks here handle.
     */
    public HashMap config;
    /**
     * Read from the map only in the constructor, so setData and merge leave it at its construction
     * value. The empty default matches no cpv case, so each builder takes its default branch. A
     * "cpv" key holding null makes it null, and switching on null throws NullPointerException,
     * which the builders catch.
     */
    public String cpvValue = "";
    /**
     * Model codes for which buildOptions adds option 5. contains compares with equals, so a
     * missing "model" key (null) never matches.
     */
    public final ArrayList<String> models = new ArrayList<>(Arrays.asList("097A", "097B", "097C", "097D", "097E", "0980" ,"0981", "0982", "0983", "0984", "0985", "0986", "0987", "0988", "09B5", "09BC", "09BD", "09BE", "09BF", "09C0", "09C1", "09C2", "09C3", "09C4", "0A12", "0A13"));

    public SensorConfig(HashMap hashMap) {
        this.config = hashMap;
        if (hashMap.containsKey("cpv")) {
            this.cpvValue = (String) this.config.get("cpv");
        }
    }

    @Override
    public final InfoCategory getType() {
        return this.state;
    }

    @Override
    public final void setData(HashMap hashMap) {
        // Swaps the map only; cpvValue and state keep their values.
        this.config = hashMap;
    }

    /** The same under the name other callers use. */
    public final int getFanDirection(int purpose) {
        return readDfdValue(purpose);
    }

    /**
     * Maps a purpose number to one dfd* key by switching on purpose - 1. For example, purpose 3
     * gives case 2 and key "dfd3", and purpose 6 gives case 5 and key "dfd2". Purpose 0 returns 0
     * without a lookup. Purpose 1, and anything below 0 or above 7, returns -99.
     */
    public final int readDfdValue(int purpose) {
        if (purpose == 0) {
            return 0;
        }
        String key;
        switch (purpose - 1) {
            case 1:
                key = "dfd1";
                break;
            case 2:
                key = "dfd3";
                break;
            case 3:
                key = "dfd4";
                break;
            case 4:
                key = "dfd6";
                break;
            case 5:
                key = "dfd2";
                break;
            case 6:
                key = "dfdh";
                break;
            default:
                return -99;
        }
        // Integer.parseInt throws NumberFormatException for a null string as well, so a missing
        // key and a non-integer value both give 0.
        try {
            return Integer.parseInt((String) this.config.get(key));
        } catch (NullPointerException | NumberFormatException unused) {
            return 0;
        }
    }

    /**
     * Uses the same purpose-to-key scheme as readDfdValue over the dfr* keys. Purposes 0 and 6
     * both return 10 without any lookup, while purpose 1 and out-of-range values still return -99.
     */
    public final int readDfrValue(int purpose) {
        if (purpose == 0) {
            return 10;
        }
        String key;
        switch (purpose - 1) {
            case 1:
                key = "dfr1";
                break;
            case 2:
                key = "dfr3";
                break;
            case 3:
                key = "dfr4";
                break;
            case 4:
                key = "dfr6";
                break;
            case 5:
                return 10;
            case 6:
                key = "dfrh";
                break;
            default:
                return -99;
        }
        // A missing key makes parseInt throw NumberFormatException on null. The inner handler then
        // calls equals on that same null and throws NullPointerException, which the outer handler
        // turns into 10. A value like "7" returns 7, and text other than "A" or "B" returns -99.
        try {
            try {
                return Integer.parseInt((String) this.config.get(key));
            } catch (NumberFormatException unused) {
                // Non-numeric values: "A" maps to 10, "B" to 11
                String str = (String) this.config.get(key);
                if (str.equals("A")) {
                    return 10;
                }
                if (str.equals("B")) {
                    return 11;
                }
                return -99;
            }
        } catch (NullPointerException unused2) {
            return 10;
        }
    }

    /**
     * Returns a four-value tuple whose third entry is 10, for a purpose mapped through
     * EnumOrdinals.ordinal. Only ordinals 1 to 3 are handled. Any other ordinal keeps the default
     * of four Converter.tempValue(2) entries, as do cpv values outside 0 to 3 in the "jp" branch.
     */
    public final Tuple4Values buildTempRange(int purpose) {
        Tuple4Values tempRange = new Tuple4Values(Converter.tempValue(2), Converter.tempValue(2), Converter.tempValue(2), Converter.tempValue(2));

        // A missing "reg" key throws NullPointerException at this equals and is caught below, so
        // the default tuple comes back.
        try {
            if (((String) this.config.get("reg")).equals("jp")) {
                switch (this.cpvValue) {
                    case "0":
                    case "1":
                        // For cpv 0 and 1, the second value depends on whether "mid" equals "W".
                        switch (EnumOrdinals.ordinal(purpose)) {
                            case 1:
                                tempRange = new Tuple4Values(1, -1, 10, 0);
                                break;
                            case 2:
                                // The offset is the truncated dt3 number when dt3 is present and
                                // non-empty, else 250, whatever mid holds. Unlike scaledValue it
                                // is not multiplied by 10, so "25" gives 25 while an empty dt3
                                // gives 250.
                                int offsetDt3 = (this.config.containsKey("mid") && ((String) this.config.get("mid")).equals("W")) ?
                                        ((this.config.containsKey("dt3") && !((String) this.config.get("dt3")).isEmpty()) ? (int) Double.parseDouble((String) this.config.get("dt3")) : 250) :
                                        (this.config.containsKey("dt3") && !((String) this.config.get("dt3")).isEmpty()) ? (int) Double.parseDouble((String) this.config.get("dt3")) : 250;
                                // Example: mid "W" with dt3 "26.8" gives (320, 210, 10, 26), and
                                // no mid key with the same dt3 gives (320, 180, 10, 26).
                                tempRange = new Tuple4Values(320,
                                        (this.config.containsKey("mid") && ((String) this.config.get("mid")).equals("W")) ? 210 : 180,
                                        10, offsetDt3);
                                break;
                            case 3:
                                // Same scheme as ordinal 2 over dt4, giving 300 first and 180 or
                                // 140 second.
                                int offsetDt4 = (this.config.containsKey("mid") && ((String) this.config.get("mid")).equals("W")) ?
                                        ((this.config.containsKey("dt4") && !((String) this.config.get("dt4")).isEmpty()) ? (int) Double.parseDouble((String) this.config.get("dt4")) : 250) :
                                        ((this.config.containsKey("dt4") && !((String) this.config.get("dt4")).isEmpty()) ? (int) Double.parseDouble((String) this.config.get("dt4")) : 250);
                                tempRange = new Tuple4Values(300,
                                        (this.config.containsKey("mid") && ((String) this.config.get("mid")).equals("W")) ? 180 : 140,
                                        10, offsetDt4);
                        }
                        break;
                    case "2":
                    case "3":
                        // For cpv 2 and 3, whether "temp_rng" equals "1" takes the place of the
                        // mid test; the numbers match the cpv 0 and 1 cases.
                        switch (EnumOrdinals.ordinal(purpose)) {
                            case 1:
                                tempRange = new Tuple4Values(1, -1, 10, 0);
                                break;
                            case 2:
                                int offset2 = (this.config.containsKey("temp_rng") && ((String) this.config.get("temp_rng")).equals("1")) ?
                                        ((this.config.containsKey("dt3") && !((String) this.config.get("dt3")).isEmpty()) ? (int) Double.parseDouble((String) this.config.get("dt3")) : 250) :
                                        (this.config.containsKey("dt3") && !((String) this.config.get("dt3")).isEmpty()) ? (int) Double.parseDouble((String) this.config.get("dt3")) : 250;
                                tempRange = new Tuple4Values(320,
                                        (this.config.containsKey("temp_rng") && ((String) this.config.get("temp_rng")).equals("1")) ? 210 : 180,
                                        10, offset2);
                                break;
                            case 3:
                                int offset = (this.config.containsKey("temp_rng") && ((String) this.config.get("temp_rng")).equals("1")) ?
                                        ((this.config.containsKey("dt4") && !((String) this.config.get("dt4")).isEmpty()) ? (int) Double.parseDouble((String) this.config.get("dt4")) : 250) :
                                        (this.config.containsKey("dt4") && !((String) this.config.get("dt4")).isEmpty()) ? (int) Double.parseDouble((String) this.config.get("dt4")) : 250;
                                tempRange = new Tuple4Values(300,
                                        (this.config.containsKey("temp_rng") && ((String) this.config.get("temp_rng")).equals("1")) ? 180 : 140,
                                        10, offset);
                        }
                        break;
                }
                // The "jp" branch returns here, so the scaled logic below never runs for it.
                return tempRange;
            }
            // Outside "jp", each limit goes through scaledValue. A key holding "30" becomes 300,
            // and a missing, empty or unparsable key keeps the literal default.
            switch (EnumOrdinals.ordinal(purpose)) {
                case 1:
                    // Only the qa subtype reads ordinal 1's limits from the map, taking the upper
                    // one from cmlmt_h and the lower one from hmlmt_l; otherwise they are 300 and
                    // 180.
                    int hmlmt1H = isQaSubtype() ? scaledValue(300, "cmlmt_h") : 300;
                    int hmlmt1 = isQaSubtype() ? scaledValue(180, "hmlmt_l") : 180;
                    tempRange = new Tuple4Values(hmlmt1H, hmlmt1, 10, scaledValue(250, "dt1"));
                    break;
                case 2:
                    // Ordinal 2 always reads cmlmt_l and cmlmt_h, with no subtype check.
                    int hmlmt2 = scaledValue(180, "cmlmt_l");
                    int hmlmt2H = scaledValue(320, "cmlmt_h");
                    int offset = scaledValue(250, "dt3");
                    tempRange = new Tuple4Values(hmlmt2H, hmlmt2, 10, offset);
                    break;
                case 3:
                    // Ordinal 3's lower limit defaults to 100, unlike the 180 used for ordinals 1
                    // and 2.
                    int hmlmt3 = scaledValue(100, "hmlmt_l");
                    int hmlmt3H = scaledValue(300, "hmlmt_h");
                    int offset3 = scaledValue(250, "dt4");
                    tempRange = new Tuple4Values(hmlmt3H, hmlmt3, 10, offset3);
            }
        } catch (NullPointerException | NumberFormatException e) {
            // A NullPointerException from a missing key, or a NumberFormatException from
            // parseDouble, leaves tempRange at its default. This holds because each case assigns
            // the tuple only after all of its values are computed.
            PrintStream printStream = System.out;
            printStream.getClass();
        }
        return tempRange;
    }

    /** The same under the name other callers use. */
    public final ValueHolder getFanSpeeds(int iIndex) {
        return buildFrate(iIndex);
    }

    /**
     * Builds the list of selectable rate codes and sets value to readDfrValue(iIndex) as the
     * default. iIndex goes straight to readDfrValue, not through EnumOrdinals.
     */
    public final ValueHolder buildFrate(int iIndex) {
        int a;
        ValueHolder valueHolder = new ValueHolder();

        try {
            // A null cpvValue throws at this switch and is caught below, giving a single -99.
            switch (this.cpvValue) {
                case "0":
                case "1":
                    // Index 6 offers only code 10, and readDfrValue(6) also returns 10. Other
                    // indexes offer 10 when isFrateAuto holds, then the steps from addFrateSteps.
                    // For example, en_frate_auto absent with frate_steps "3" gives 10, 1, 3, 5.
                    if (iIndex != 6) {
                        if (isFrateAuto()) {
                            valueHolder.addValue(10);
                        }
                        addFrateSteps(valueHolder);
                    } else {
                        valueHolder.addValue(10);
                    }
                    a = readDfrValue(iIndex);
                    break;
                case "2":
                case "3":
                    // A missing en_frate key throws NullPointerException at equals. That ends in
                    // the same single -99 list and -99 value as any value other than "1".
                    if (!((String) this.config.get("en_frate")).equals("1")) {
                        valueHolder.addValue(-99);
                        a = -99;
                        break;
                    } else {
                        if (iIndex != 6) {
                            if (isFrateAuto()) {
                                valueHolder.addValue(10);
                            }
                            // Code 11 is added when en_frate_silent is absent or empty, or equals
                            // "1"; any other non-empty value leaves it out.
                            if (!hasValue("en_frate_silent") || ((String) this.config.get("en_frate_silent")).equals("1")) {
                                valueHolder.addValue(11);
                            }
                            addFrateSteps(valueHolder);
                        } else {
                            valueHolder.addValue(10);
                        }
                        a = readDfrValue(iIndex);
                        break;
                    }
                // Any cpv outside 0 to 3, including the empty default, gives only -99.
                default:
                    valueHolder.addValue(-99);
                    a = -99;
                    break;
            }
        } catch (NullPointerException e) {
            valueHolder.addValue(-99);
            a = -99;
        }
        // Every path reaches here with a assigned, including the catch.
        valueHolder.value = a;
        return valueHolder;
    }

    /**
     * Builds humidity choices and a default. It branches on "reg" being "jp", then on cpvValue,
     * then on EnumOrdinals.ordinal(purpose). A cpv without a case gives humidityValue(2) as its
     * single choice and default, and an ordinal without a case gives humidityValue(1).
     */
    public final ValueHolder buildHumidity(int purpose) {
        int dfvInt;
        ValueHolder valueHolder = new ValueHolder();
        try {
            // A missing "reg" key throws NullPointerException here and goes to the catch.
            if (((String) this.config.get("reg")).equals("jp")) {
                // In the "jp" branch cpv 0 has no case and falls to the default; only "1", "2" and
                // "3" get per-ordinal lists.
                switch (this.cpvValue) {
                    case "1":
                        // Holds the same codes as the models field. For cpv 1, membership decides
                        // whether ordinals 1 and 3 offer choices.
                        ArrayList<String> models = new ArrayList<>(Arrays.asList("097A", "097B", "097C", "097D", "097E", "0980", "0981", "0982", "0983", "0984", "0985", "0986", "0987", "0988", "09B5", "09BC", "09BD", "09BE", "09BF", "09C0", "09C1", "09C2", "09C3", "09C4", "0A12", "0A13"));
                        switch (EnumOrdinals.ordinal(purpose)) {
                            case 1:
                                if (models.contains(this.config.get("model"))) {
                                    valueHolder.addValue(Converter.humidityValue(3));
                                    valueHolder.addValue(Converter.humidityValue(5));
                                    valueHolder.addValue(Converter.humidityValue(6));
                                    valueHolder.addValue(Converter.humidityValue(7));
                                    // An empty dh1 falls back to humidityValue(6). A missing dh1
                                    // throws NullPointerException at isEmpty, and a non-integer
                                    // dh1 throws NumberFormatException; both end in the catch.
                                    dfvInt = !((String) this.config.get("dh1")).isEmpty() ? Integer.parseInt((String) this.config.get("dh1")) : Converter.humidityValue(6);
                                    break;
                                } else {
                                    valueHolder.addValue(Converter.humidityValue(2));
                                    dfvInt = Converter.humidityValue(2);
                                    break;
                                }
                            // Ordinal 2 offers its list for every model.
                            case 2:
                                valueHolder.addValue(Converter.humidityValue(3));
                                valueHolder.addValue(50);
                                valueHolder.addValue(55);
                                valueHolder.addValue(60);
                                valueHolder.addValue(Converter.humidityValue(8));
                                dfvInt = !((String) this.config.get("dh3")).isEmpty() ? Integer.parseInt((String) this.config.get("dh3")) : Converter.humidityValue(3);
                                break;
                            case 3:
                                if (models.contains(this.config.get("model"))) {
                                    valueHolder.addValue(40);
                                    valueHolder.addValue(45);
                                    valueHolder.addValue(50);
                                    valueHolder.addValue(Converter.humidityValue(8));
                                    dfvInt = !((String) this.config.get("dh4")).isEmpty() ? Integer.parseInt((String) this.config.get("dh4")) : Converter.humidityValue(3);
                                    break;
                                } else {
                                    valueHolder.addValue(Converter.humidityValue(2));
                                    dfvInt = Converter.humidityValue(2);
                                    break;
                                }
                            // When dh2 is empty, ordinal 5 falls back to a literal 50 rather than
                            // a Converter value.
                            case 5:
                                valueHolder.addValue(Converter.humidityValue(3));
                                valueHolder.addValue(50);
                                valueHolder.addValue(55);
                                valueHolder.addValue(60);
                                valueHolder.addValue(Converter.humidityValue(8));
                                if (!((String) this.config.get("dh2")).isEmpty()) {
                                    dfvInt = Integer.parseInt((String) this.config.get("dh2"));
                                    break;
                                } else {
                                    dfvInt = 50;
                                    break;
                                }
                            // For cpv 1, ordinals 4 and 6 never offer more than the single
                            // fallback.
                            case 4:
                            case 6:
                                valueHolder.addValue(Converter.humidityValue(2));
                                dfvInt = Converter.humidityValue(2);
                                break;
                            default:
                                valueHolder.addValue(Converter.humidityValue(1));
                                dfvInt = Converter.humidityValue(1);
                                break;
                        }
                        break;
                    case "2":
                    case "3":
                        // s_humd is a bit mask with one bit per ordinal: 1 for ordinal 1, 2 for 2,
                        // 4 for 3, 16 for 5 and 32 for 6. Ordinal 4 has no bit and always gets the
                        // single fallback. Example: "5" sets bits 1 and 4, enabling ordinals 1 and
                        // 3. A missing s_humd makes parseInt throw NumberFormatException, which is
                        // caught below.
                        int iBooleanValue = Integer.parseInt((String) this.config.get("s_humd"));
                        switch (EnumOrdinals.ordinal(purpose)) {
                            case 1:
                                if ((iBooleanValue & 1) == 1) {
                                    valueHolder.addValue(Converter.humidityValue(3));
                                    valueHolder.addValue(Converter.humidityValue(5));
                                    valueHolder.addValue(Converter.humidityValue(6));
                                    valueHolder.addValue(Converter.humidityValue(7));
                                    dfvInt = !((String) this.config.get("dh1")).isEmpty() ? Integer.parseInt((String) this.config.get("dh1")) : Converter.humidityValue(6);
                                    break;
                                } else {
                                    valueHolder.addValue(Converter.humidityValue(2));
                                    dfvInt = Converter.humidityValue(2);
                                    break;
                                }
                            case 2:
                                if ((iBooleanValue & 2) == 2) {
                                    valueHolder.addValue(Converter.humidityValue(3));
                                    valueHolder.addValue(50);
                                    valueHolder.addValue(55);
                                    valueHolder.addValue(60);
                                    valueHolder.addValue(Converter.humidityValue(8));
                                    dfvInt = !((String) this.config.get("dh3")).isEmpty() ? Integer.parseInt((String) this.config.get("dh3")) : Converter.humidityValue(3);
                                    break;
                                } else {
                                    valueHolder.addValue(Converter.humidityValue(2));
                                    dfvInt = Converter.humidityValue(2);
                                    break;
                                }
                            case 3:
                                if ((iBooleanValue & 4) == 4) {
                                    valueHolder.addValue(Converter.humidityValue(3));
                                    valueHolder.addValue(40);
                                    valueHolder.addValue(45);
                                    valueHolder.addValue(50);
                                    valueHolder.addValue(Converter.humidityValue(8));
                                    dfvInt = !((String) this.config.get("dh4")).isEmpty() ? Integer.parseInt((String) this.config.get("dh4")) : Converter.humidityValue(3);
                                    break;
                                } else {
                                    valueHolder.addValue(Converter.humidityValue(2));
                                    dfvInt = Converter.humidityValue(2);
                                    break;
                                }
                            case 4:
                                valueHolder.addValue(Converter.humidityValue(2));
                                dfvInt = Converter.humidityValue(2);
                                break;
                            case 5:
                                if ((iBooleanValue & 16) == 16) {
                                    valueHolder.addValue(Converter.humidityValue(3));
                                    valueHolder.addValue(50);
                                    valueHolder.addValue(55);
                                    valueHolder.addValue(60);
                                    valueHolder.addValue(Converter.humidityValue(8));
                                    if (!((String) this.config.get("dh2")).isEmpty()) {
                                        dfvInt = Integer.parseInt((String) this.config.get("dh2"));
                                        break;
                                    } else {
                                        dfvInt = 50;
                                        break;
                                    }
                                } else {
                                    valueHolder.addValue(Converter.humidityValue(2));
                                    dfvInt = Converter.humidityValue(2);
                                    break;
                                }
                            case 6:
                                // In this branch ordinal 6 also needs "humd" to equal "1"; the
                                // non-jp branch checks only the bit.
                                if ((iBooleanValue & 32) == 32 && ((String) this.config.get("humd")).equals("1")) {
                                    valueHolder.addValue(Converter.humidityValue(3));
                                    valueHolder.addValue(40);
                                    valueHolder.addValue(45);
                                    valueHolder.addValue(50);
                                    valueHolder.addValue(Converter.humidityValue(8));
                                    dfvInt = !((String) this.config.get("dhh")).isEmpty() ? Integer.parseInt((String) this.config.get("dhh")) : Converter.humidityValue(3);
                                    break;
                                } else {
                                    valueHolder.addValue(Converter.humidityValue(2));
                                    dfvInt = Converter.humidityValue(2);
                                    break;
                                }
                            default:
                                valueHolder.addValue(Converter.humidityValue(1));
                                dfvInt = Converter.humidityValue(1);
                                break;
                        }
                        break;
                    default:
                        valueHolder.addValue(Converter.humidityValue(2));
                        dfvInt = Converter.humidityValue(2);
                        break;
                }
            } else {
                // Outside "jp", only cpv 2 and 3 get lists. cpv 0, cpv 1 and the empty default
                // fall to the single humidityValue(2).
                switch (this.cpvValue) {
                    case "2":
                    case "3":
                        // Uses the same bit layout as the jp branch. Enabled ordinals 1 to 3 offer
                        // humidityValue 3, 5, 6, 7 and 8, and ordinals 5 and 6 offer 5 to 8. Every
                        // empty dh key defaults to humidityValue(3).
                        int iBooleanValue2 = Integer.parseInt((String) this.config.get("s_humd"));
                        switch (EnumOrdinals.ordinal(purpose)) {
                            case 1:
                                if ((iBooleanValue2 & 1) == 1) {
                                    valueHolder.addValue(Converter.humidityValue(3));
                                    valueHolder.addValue(Converter.humidityValue(5));
                                    valueHolder.addValue(Converter.humidityValue(6));
                                    valueHolder.addValue(Converter.humidityValue(7));
                                    valueHolder.addValue(Converter.humidityValue(8));
                                    dfvInt = !((String) this.config.get("dh1")).isEmpty() ? Integer.parseInt((String) this.config.get("dh1")) : Converter.humidityValue(3);
                                    break;
                                } else {
                                    valueHolder.addValue(Converter.humidityValue(2));
                                    dfvInt = Converter.humidityValue(2);
                                    break;
                                }
                            case 2:
                                if ((iBooleanValue2 & 2) == 2) {
                                    valueHolder.addValue(Converter.humidityValue(3));
                                    valueHolder.addValue(Converter.humidityValue(5));
                                    valueHolder.addValue(Converter.humidityValue(6));
                                    valueHolder.addValue(Converter.humidityValue(7));
                                    valueHolder.addValue(Converter.humidityValue(8));
                                    dfvInt = !((String) this.config.get("dh3")).isEmpty() ? Integer.parseInt((String) this.config.get("dh3")) : Converter.humidityValue(3);
                                    break;
                                } else {
                                    valueHolder.addValue(Converter.humidityValue(2));
                                    dfvInt = Converter.humidityValue(2);
                                    break;
                                }
                            case 3:
                                if ((iBooleanValue2 & 4) == 4) {
                                    valueHolder.addValue(Converter.humidityValue(3));
                                    valueHolder.addValue(Converter.humidityValue(5));
                                    valueHolder.addValue(Converter.humidityValue(6));
                                    valueHolder.addValue(Converter.humidityValue(7));
                                    valueHolder.addValue(Converter.humidityValue(8));
                                    dfvInt = !((String) this.config.get("dh4")).isEmpty() ? Integer.parseInt((String) this.config.get("dh4")) : Converter.humidityValue(3);
                                    break;
                                } else {
                                    valueHolder.addValue(Converter.humidityValue(2));
                                    dfvInt = Converter.humidityValue(2);
                                    break;
                                }
                            case 5:
                                if ((iBooleanValue2 & 16) == 16) {
                                    valueHolder.addValue(Converter.humidityValue(5));
                                    valueHolder.addValue(Converter.humidityValue(6));
                                    valueHolder.addValue(Converter.humidityValue(7));
                                    valueHolder.addValue(Converter.humidityValue(8));
                                    dfvInt = !((String) this.config.get("dh2")).isEmpty() ? Integer.parseInt((String) this.config.get("dh2")) : Converter.humidityValue(3);
                                    break;
                                } else {
                                    valueHolder.addValue(Converter.humidityValue(2));
                                    dfvInt = Converter.humidityValue(2);
                                    break;
                                }
                            case 4:
                                valueHolder.addValue(Converter.humidityValue(2));
                                dfvInt = Converter.humidityValue(2);
                                break;
                            case 6:
                                if ((iBooleanValue2 & 32) == 32) {
                                    valueHolder.addValue(Converter.humidityValue(5));
                                    valueHolder.addValue(Converter.humidityValue(6));
                                    valueHolder.addValue(Converter.humidityValue(7));
                                    valueHolder.addValue(Converter.humidityValue(8));
                                    dfvInt = !((String) this.config.get("dhh")).isEmpty() ? Integer.parseInt((String) this.config.get("dhh")) : Converter.humidityValue(3);
                                    break;
                                } else {
                                    valueHolder.addValue(Converter.humidityValue(2));
                                    dfvInt = Converter.humidityValue(2);
                                    break;
                                }
                            default:
                                valueHolder.addValue(Converter.humidityValue(1));
                                dfvInt = Converter.humidityValue(1);
                                break;
                        }
                        break;
                    default:
                        valueHolder.addValue(Converter.humidityValue(2));
                        dfvInt = Converter.humidityValue(2);
                        break;
                }
            }
        } catch (NumberFormatException | NullPointerException unused) {
            // Reached for a missing reg, s_humd or dh key, an unparsable number, or a null
            // cpvValue.
            valueHolder.addValue(Converter.humidityValue(2));
            dfvInt = Converter.humidityValue(2);
        }
        valueHolder.setValue(dfvInt);
        return valueHolder;
    }

    /**
     * Lists option codes by cpvValue: 0 to 4 for cpv 0 to 3, plus 5 and 6 depending on model or
     * flags, with 7 last. Example: cpv "2" with humd "1" and land "0" gives 0, 1, 2, 3, 4, 5, 7.
     */
    public final ValueHolder buildOptions() {
        ValueHolder valueHolder = new ValueHolder();

        try {
            switch (this.cpvValue) {
                case "0":
                    valueHolder.addValue(0);
                    valueHolder.addValue(1);
                    valueHolder.addValue(2);
                    valueHolder.addValue(3);
                    valueHolder.addValue(4);
                    break;
                case "1":
                    valueHolder.addValue(0);
                    valueHolder.addValue(1);
                    valueHolder.addValue(2);
                    valueHolder.addValue(3);
                    valueHolder.addValue(4);
                    // cpv 1 adds 5 only for listed models but always adds 6.
                    if (this.models.contains(this.config.get("model"))) {
                        valueHolder.addValue(5);
                    }
                    valueHolder.addValue(6);
                    break;
                case "2":
                case "3":
                    valueHolder.addValue(0);
                    valueHolder.addValue(1);
                    valueHolder.addValue(2);
                    valueHolder.addValue(3);
                    valueHolder.addValue(4);
                    // A missing humd or land throws NullPointerException after 0 to 4, and
                    // possibly 5, were added. The catch then sets value to 0, and 7 is never
                    // added.
                    if (((String) this.config.get("humd")).equals("1")) {
                        valueHolder.addValue(5);
                    }
                    if (((String) this.config.get("land")).equals("1")) {
                        valueHolder.addValue(6);
                    }
                    break;
                // An unknown cpv, including the empty default, returns an empty list with value 0
                // and no 7.
                default:
                    valueHolder.value = 0;
                    return valueHolder;
            }
            // Shared tail for cpv 0 to 3; on this path value is not assigned here.
            valueHolder.addValue(7);
        } catch (NullPointerException unused) {
            valueHolder.value = 0;
        }
        return valueHolder;
    }

    /**
     * True only when reg is present, non-empty and not "jp". A missing or null reg gives false
     * through the catch.
     */
    public final boolean isGlobalRegion() {
        try {
            if (!((String) this.config.get("reg")).isEmpty()) {
                if (!((String) this.config.get("reg")).equals("jp")) {
                    return true;
                }
            }
        } catch (NullPointerException unused) {
            PrintStream printStream = System.out;
            printStream.getClass();
        }
        return false;
    }

    /**
     * True when en_frate_auto is absent or equals "1". A key present with a null or empty value
     * gives false, so absent and empty are treated differently.
     */
    public final boolean isFrateAuto() {
        return !this.config.containsKey("en_frate_auto") || (hasValue("en_frate_auto") && ((String) this.config.get("en_frate_auto")).equals("1"));
    }

    /** The same under the name other callers use. */
    public final boolean isReady() {
        return isScdlTimer();
    }

    /**
     * True when en_scdltmr is "1" or "2". Any other value gives false, and so does a missing key,
     * through the NullPointerException from equals.
     */
    public final boolean isScdlTimer() {
        try {
            if (!((String) this.config.get("en_scdltmr")).equals("1")) {
                if (!((String) this.config.get("en_scdltmr")).equals("2")) {
                    return false;
                }
            }
            return true;
        } catch (NullPointerException unused) {
            PrintStream printStream = System.out;
            printStream.getClass();
            return false;
        }
    }

    /**
     * True only for the exact string "qa"; absent, null and empty all give false.
     */
    public final boolean isQaSubtype() {
        if (!this.config.containsKey("subtype")) {
            return false;
        }
        String str = (String) this.config.get("subtype");
        if (str == null || str.isEmpty() || !str.equals("qa")) {
            return false;
        }
        return true;
    }

    /**
     * True only for a key present with a non-null, non-empty string, so an empty value counts as
     * missing.
     */
    public final boolean hasValue(String str) {
        if (this.config.containsKey(str)) {
            String value = (String) this.config.get(str);
            if (value != null && !value.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds step codes from frate_steps: "2" gives 1, 5; "3" gives 1, 3, 5; "5" gives 1 to 5. An
     * absent key gives 1 to 5 as well. A key present with null or empty text, another number such
     * as "4", or non-numeric text adds nothing.
     */
    public final void addFrateSteps(ValueHolder valueHolder) {
        if (this.config.containsKey("frate_steps")) {
            String str = (String) this.config.get("frate_steps");
            if (str != null && !str.isEmpty()) {
                try {
                    int iIntValue = Integer.parseInt(str);
                    if (iIntValue == 2) {
                        valueHolder.addValue(1);
                    } else if (iIntValue == 3) {
                        valueHolder.addValue(1);
                        valueHolder.addValue(3);
                    } else if (iIntValue == 5) {
                        valueHolder.addValue(1);
                        valueHolder.addValue(2);
                        valueHolder.addValue(3);
                        valueHolder.addValue(4);
                    } else {
                        return;
                    }
                    // Shared top code, reached only through the three accepted step counts.
                    valueHolder.addValue(5);
                    return;
                } catch (NumberFormatException e) {
                    e.toString();
                    return;
                }
            }
            return;
        }
        // Absent key: the full range from 1 to 5.
        valueHolder.addValue(1);
        valueHolder.addValue(2);
        valueHolder.addValue(3);
        valueHolder.addValue(4);
        valueHolder.addValue(5);
    }

    /**
     * Returns the truncated numeric value of key str times 10, or i when the key is absent, empty
     * or not a number. Examples: "32.7" gives 320, "-1.5" gives -10 because the cast truncates
     * toward zero, and "abc" gives i. Callers pass defaults already in the multiplied unit, such
     * as 300.
     */
    public final int scaledValue(int i, String str) {
        if (hasValue(str)) {
            try {
                return ((int) Double.parseDouble((String) this.config.get(str))) * 10;
            } catch (NumberFormatException e) {
                e.toString();
            }
        }
        return i;
    }

    @Override
    public final HashMap getData() {
        return this.config;
    }

    @Override
    public final void merge(InfoEntry infoEntry) {
        // Copies both the type and the map from the other entry. cpvValue is not re-read, so the
        // builders keep branching on the cpv captured at construction.
        this.state = infoEntry.getType();
        this.config = infoEntry.getData();
    }
}
