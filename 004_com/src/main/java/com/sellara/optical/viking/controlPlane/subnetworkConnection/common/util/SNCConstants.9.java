package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util;
import java.util.HashMap;

public interface SNCConstants {

    /**
     * Each constant pairs a display label with its bare number, and the number for n slots is n
     * times the ONE value, e.g. 3 × 5206837004 = 15620511012.
     */
    public enum NonResizeBitRateOptionsForODUFlexProfile2 {

        /**
         * A new entry must keep the label text and the bare number identical, since lookups match
         * either string exactly.
         */
        ONE("5206837004 (1 Trib Slot)", "5206837004"),
        TWO("10413674008 (2 Trib Slots)", "10413674008"),
        THREE("15620511012 (3 Trib Slots)", "15620511012"),
        FOUR("20827348016 (4 Trib Slots)", "20827348016"),
        FIVE("26034185020 (5 Trib Slots)", "26034185020"),
        SIX("31241022024 (6 Trib Slots)", "31241022024"),
        SEVEN("36447859028 (7 Trib Slots)", "36447859028"),
        EIGHT("41654696032 (8 Trib Slots)", "41654696032"),
        NINE("46861533036 (9 Trib Slots)", "46861533036"),
        TEN("52068370040 (10 Trib Slots)", "52068370040"),
        ELEVEN("57275207044 (11 Trib Slots)", "57275207044"),
        TWELEVE("62482044048 (12 Trib Slots)", "62482044048"),
        THIRTEEN("67688881052 (13 Trib Slots)", "67688881052"),
        FOURTEEN("72895718056 (14 Trib Slots)", "72895718056"),
        FIFTEEN("78102555060 (15 Trib Slots)", "78102555060"),
        SIXTEEN("83309392064 (16 Trib Slots)", "83309392064"),
        SEVENTEEN("88516229068 (17 Trib Slots)", "88516229068"),
        EIGHTEEN("93723066072 (18 Trib Slots)", "93723066072"),
        NINETEEN("98929903076 (19 Trib Slots)", "98929903076"),
        TWENTY("104136740080 (20 Trib Slots)", "104136740080"),
        TWENTYONE("109343577084 (21 Trib Slots)", "109343577084"),
        TWENTYTWO("114550414088 (22 Trib Slots)", "114550414088"),
        TWENTYTHREE("119757251092 (23 Trib Slots)", "119757251092"),
        TWENTYFOUR("124964088096 (24 Trib Slots)", "124964088096"),
        TWENTYFIVE("130170925100 (25 Trib Slots)", "130170925100"),
        TWENTYSIX("135377762104 (26 Trib Slots)", "135377762104"),
        TWENTYSEVEN("140584599108 (27 Trib Slots)", "140584599108"),
        TWENTYEIGHT("145791436112 (28 Trib Slots)", "145791436112"),
        TWENTYNINE("150998273116 (29 Trib Slots)", "150998273116"),
        THIRTY("156205110120 (30 Trib Slots)", "156205110120"),
        THIRTYONE("161411947124 (31 Trib Slots)", "161411947124"),
        THIRTYTWO("166618784128 (32 Trib Slots)", "166618784128"),
        THIRTYTHREE("171825621132 (33 Trib Slots)", "171825621132"),
        THIRTYFOUR("177032458136 (34 Trib Slots)", "177032458136"),
        THIRTYFIVE("182239295140 (35 Trib Slots)", "182239295140"),
        THIRTYSIX("187446132144 (36 Trib Slots)", "187446132144"),
        THIRTYSEVEN("192652969148 (37 Trib Slots)", "192652969148"),
        THIRTYEIGHT("197859806152 (38 Trib Slots)", "197859806152"),
        THIRTYNINE("203066643156 (39 Trib Slots)", "203066643156"),
        FOURTY("208273480160 (40 Trib Slots)", "208273480160"),
        FOURTYONE("213480317164 (41 Trib Slots)", "213480317164"),
        FOURTYTWO("218687154168 (42 Trib Slots)", "218687154168"),
        FOURTYTHREE("223893991172 (43 Trib Slots)", "223893991172"),
        FOURTYFOUR("229100828176 (44 Trib Slots)", "229100828176"),
        FOURTYFIVE("234307665180 (45 Trib Slots)", "234307665180"),
        FOURTYSIX("239514502184 (46 Trib Slots)", "239514502184"),
        FOURTYSEVEN("244721339188 (47 Trib Slots)", "244721339188"),
        FOURTYEIGHT("249928176192 (48 Trib Slots)", "249928176192"),
        FOURTYNINE("255135013196 (49 Trib Slots)", "255135013196"),
        FIFTY("260341850200 (50 Trib Slots)", "260341850200"),
        FIFTYONE("265548687204 (51 Trib Slots)", "265548687204"),
        FIFTYTWO("270755524208 (52 Trib Slots)", "270755524208"),
        FIFTYTHREE("275962361212 (53 Trib Slots)", "275962361212"),
        FIFTYFOUR("281169198216 (54 Trib Slots)", "281169198216"),
        FIFTYFIVE("286376035220 (55 Trib Slots)", "286376035220"),
        FIFTYSIX("291582872224 (56 Trib Slots)", "291582872224"),
        FIFTYSEVEN("296789709228 (57 Trib Slots)", "296789709228"),
        FIFTYEIGHT("301996546232 (58 Trib Slots)", "301996546232"),
        FIFTYNINE("307203383236 (59 Trib Slots)", "307203383236"),
        SIXTY("312410220240 (60 Trib Slots)", "312410220240"),
        SIXTYONE("317617057244 (61 Trib Slots)", "317617057244"),
        SIXTYTWO("322823894248 (62 Trib Slots)", "322823894248"),
        SIXTYTHREE("328030731252 (63 Trib Slots)", "328030731252"),
        SIXTYFOUR("333237568256 (64 Trib Slots)", "333237568256"),
        SIXTYFIVE("338444405260 (65 Trib Slots)", "338444405260"),
        SIXTYSIX("343651242264 (66 Trib Slots)", "343651242264"),
        SIXTYSEVEN("348858079268 (67 Trib Slots)", "348858079268"),
        SIXTYEIGHT("354064916272 (68 Trib Slots)", "354064916272"),
        SIXTYNINE("359271753276 (69 Trib Slots)", "359271753276"),
        SEVENTY("364478590280 (70 Trib Slots)", "364478590280"),
        SEVENTYONE("369685427284 (71 Trib Slots)", "369685427284"),
        SEVENTYTWO("374892264288 (72 Trib Slots)", "374892264288"),
        SEVENTYTHREE("380099101292 (73 Trib Slots)", "380099101292"),
        SEVENTYFOUR("385305938296 (74 Trib Slots)", "385305938296"),
        SEVENTYFIVE("390512775300 (75 Trib Slots)", "390512775300"),
        SEVENTYSIX("395719612304 (76 Trib Slots)", "395719612304"),
        SEVENTYSEVEN("400926449308 (77 Trib Slots)", "400926449308"),
        SEVENTYEIGHT("406133286312 (78 Trib Slots)", "406133286312"),
        SEVENTYNINE("411340123316 (79 Trib Slots)", "411340123316"),
        EIGHTY("416546960320 (80 Trib Slots)", "416546960320");

        String displayValue = null;
        String tl1Value = null;

        static HashMap<String, String> ResizeBitRateOptionsMap = new HashMap<String, String>(3);
        static HashMap<String, String> revResizeBitRateOptionsMap = new HashMap<String, String>(3);

        static {
            // Enum constants are built before the static fields and this block run, so the maps
            // are filled here and not in the constructor, where they would still be null. The maps
            // must stay declared above this block.
            for (final NonResizeBitRateOptionsForODUFlexProfile2 er : NonResizeBitRateOptionsForODUFlexProfile2
                    .values()) {
                // Keys are unique across constants today; a duplicate label or number would
                // silently overwrite the earlier mapping.
                ResizeBitRateOptionsMap.put(er.displayValue, er.tl1Value);
                revResizeBitRateOptionsMap.put(er.tl1Value, er.displayValue);
            }
        }

        private NonResizeBitRateOptionsForODUFlexProfile2(final String lName, final String tl1Val) {
            displayValue = lName;
            tl1Value = tl1Val;
        }

        public String getDisplayValue() {
            return displayValue;
        }

        // Get tl1 value for given Resize Bit Rate;
        public static String getTL1ValForResizeBitRate(final String value) {
            // Only an exact display label is accepted; an unknown or null label makes get return
            // null and toString throw NullPointerException.
            return ResizeBitRateOptionsMap.get(value).toString();
        }

        // Get non-resize bit-rate value for the tl1-value.
        public static String getNonResizeBitRateValForTl1(final String tl1Value) {
            // An unknown number is returned unchanged, and null input returns null.
            if (revResizeBitRateOptionsMap.get(tl1Value) != null) {
                return revResizeBitRateOptionsMap.get(tl1Value).toString();
            }
            return tl1Value;
        }

        // check if the resize bit rate value is present in given options list;
        public static boolean containsResizeBitRateValInMap(final String tl1Value) {
            // This looks up by the bare number, not the display label.
            if (revResizeBitRateOptionsMap.get(tl1Value) != null) {
                return true;
            } else {
                return false;
            }
        }

        public static String[] getValues() {
            // The length is fixed at 80 to match the constant count. Adding a constant overflows
            // the array, and removing one leaves trailing null entries.
            final String[] optios = new String[80];

            // Labels come out in declaration order, which is ascending slot count.
            for (int i = 0; i < values().length; i++) {
                optios[i] = values()[i].getDisplayValue();
            }
            return optios;
        }
    }

}
