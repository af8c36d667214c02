/*
 * Declares constant tables of integer resource identifiers as int arrays inside a nested Styleable
 * holder, with no methods and no state apart from the array elements. Each array is a standalone
 * list, and a value's meaning to a reader comes from its position, so callers either take an
 * element at an index or search for a value's index. Every array lists its values in ascending
 * order, so the values below 17,000,000 always come before those above 2,130,000,000 when an array
 * holds both. The same identifier often recurs in several arrays at different positions, so an
 * index only means something against the array it came from.
 */
package com.app.resources;

/**
 * Provides integer identifiers for Android resources as Java constants.
 */
public final class ResourceIds
{
    /**
     * Holds all 108 arrays, attrSet001 to attrSet108. An int[] field is not a compile-time
     * constant, so callers read it at run time instead of inlining its contents, and each array is
     * built once when this nested class is first initialized. The final modifier fixes only the
     * field's reference: element values can still be written, and a write made through one reader
     * is seen by every other reader of that field.
     */
    public static final class Styleable
    {
        /**
         * Has 29 identifiers at indexes 0 to 28. 2130903261 is at index 12 here, but the same
         * value is index 3 in attrSet011 and index 1 in attrSet083, so an index from one array
         * cannot be reused for another. Inserting or removing a value shifts every later index by
         * one.
         */
        public static final int[] attrSet001 = {
            2130903101,
            2130903102,
            2130903103,
            2130903213,
            2130903214,
            2130903215,
            2130903216,
            2130903217,
            2130903218,
            2130903233,
            2130903240,
            2130903241,
            2130903261,
            2130903314,
            2130903319,
            2130903326,
            2130903327,
            2130903329,
            2130903341,
            2130903352,
            2130903388,
            2130903407,
            2130903440,
            2130903445,
            2130903446,
            2130903563,
            2130903566,
            2130903639,
            2130903649
        };
        /**
         * Has a single element. Its value, 16842931, is also the first element of attrSet038 and
         * attrSet053, so index 0 names the same identifier in all three arrays.
         */
        public static final int[] attrSet002 = {
            16842931
        };
        /**
         * Its only value, 16843071, is also index 0 of attrSet025, where 16843072 follows it at
         * index 1.
         */
        public static final int[] attrSet003 = {
            16843071
        };
        /**
         * Zero-length array: it has no valid index, so any element read throws
         * ArrayIndexOutOfBoundsException, and a loop over it runs zero times. Code that checks
         * length before indexing needs no special case for it.
         */
        public static final int[] attrSet004 = {
        };
        /**
         * Five of its six values also appear in attrSet001, but at other indexes. For example,
         * 2130903314 is index 3 here and index 13 there, and 2130903566 is index 4 here and index
         * 26 there. Only 2130903193, at index 2, is absent from attrSet001.
         */
        public static final int[] attrSet005 = {
            2130903101,
            2130903102,
            2130903193,
            2130903314,
            2130903566,
            2130903649
        };
        public static final int[] attrSet006 = {
            2130903269,
            2130903342
        };
        /**
         * Has eight values, one below 17,000,000 and then seven larger ones. The first large
         * value, 2130903144, is therefore at index 1.
         */
        public static final int[] attrSet007 = {
            16842994,
            2130903144,
            2130903145,
            2130903379,
            2130903380,
            2130903404,
            2130903532,
            2130903537
        };
        /**
         * Has the same six values in the same order as attrSet085. They are still two separate
         * array objects: == between them is false while Arrays.equals is true, and writing an
         * element of one leaves the other unchanged.
         */
        public static final int[] attrSet008 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
        };
        public static final int[] attrSet009 = {
            16842960,
            16843161
        };
        /**
         * Its first value, 16843161, is index 1 in attrSet009 and the only element of attrSet086.
         */
        public static final int[] attrSet010 = {
            16843161,
            16843849,
            16843850,
            16843851
        };
        public static final int[] attrSet011 = {
            16842964,
            16843919,
            16844096,
            2130903261,
            2130903271,
            2130903373
        };
        /**
         * Four consecutive values, so index i holds 2130903553 + i; for example, index 2 is
         * 2130903555. Removing or inserting a value breaks that arithmetic for every later index.
         */
        public static final int[] attrSet012 = {
            2130903553,
            2130903554,
            2130903555,
            2130903556
        };
        public static final int[] attrSet013 = {
            2130903371,
            2130903372
        };
        public static final int[] attrSet014 = {
            16843033,
            2130903549,
            2130903637,
            2130903638
        };
        public static final int[] attrSet015 = {
            16843074,
            2130903634,
            2130903635,
            2130903636
        };
        public static final int[] attrSet016 = {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
        };
        /**
         * Starts with 16842804, which is also index 0 of attrSet016, attrSet028 and attrSet093.
         * The last two values here, 2130903299 and 2130903602, are the last two of attrSet091.
         */
        public static final int[] attrSet017 = {
            16842804,
            2130903095,
            2130903096,
            2130903097,
            2130903098,
            2130903099,
            2130903296,
            2130903299,
            2130903360,
            2130903375,
            2130903602
        };
        /**
         * Has 121 values at indexes 0 to 120, the largest array in the class. The first two values
         * are small, so the first large value, 2130903041, is at index 2. From there, index i
         * holds 2130903039 + i up to index 14 (2130903053). 2130903054 is absent from this array,
         * so index 15 holds 2130903055 and that arithmetic stops.
         */
        public static final int[] attrSet018 = {
            16842839,
            16842926,
            2130903041,
            2130903042,
            2130903043,
            2130903044,
            2130903045,
            2130903046,
            2130903047,
            2130903048,
            2130903049,
            2130903050,
            2130903051,
            2130903052,
            2130903053,
            2130903055,
            2130903056,
            2130903057,
            2130903058,
            2130903059,
            2130903060,
            2130903061,
            2130903062,
            2130903063,
            2130903064,
            2130903065,
            2130903066,
            2130903067,
            2130903068,
            2130903069,
            2130903070,
            2130903071,
            2130903077,
            2130903080,
            2130903081,
            2130903082,
            2130903083,
            2130903094,
            2130903121,
            2130903138,
            2130903139,
            2130903140,
            2130903141,
            2130903142,
            2130903146,
            2130903147,
            2130903158,
            2130903163,
            2130903200,
            2130903201,
            2130903202,
            2130903203,
            2130903204,
            2130903205,
            2130903206,
            2130903207,
            2130903208,
            2130903210,
            2130903225,
            2130903236,
            2130903237,
            2130903238,
            2130903242,
            2130903244,
            2130903253,
            2130903254,
            2130903258,
            2130903259,
            2130903260,
            2130903326,
            2130903338,
            2130903377,
            2130903378,
            2130903381,
            2130903382,
            2130903383,
            2130903384,
            2130903385,
            2130903386,
            2130903387,
            2130903417,
            2130903418,
            2130903419,
            2130903439,
            2130903441,
            2130903485,
            2130903487,
            2130903488,
            2130903489,
            2130903516,
            2130903517,
            2130903518,
            2130903519,
            2130903546,
            2130903547,
            2130903571,
            2130903613,
            2130903614,
            2130903615,
            2130903616,
            2130903618,
            2130903619,
            2130903620,
            2130903621,
            2130903624,
            2130903625,
            2130903652,
            2130903653,
            2130903654,
            2130903655,
            2130903674,
            2130903682,
            2130903683,
            2130903684,
            2130903685,
            2130903686,
            2130903687,
            2130903688,
            2130903689,
            2130903690,
            2130903691
        };
        /**
         * Has three values; the gap between 2130903398 and 2130903401 means positions cannot be
         * derived by adding to the first value.
         */
        public static final int[] attrSet019 = {
            2130903398,
            2130903401,
            2130903402
        };
        public static final int[] attrSet020 = {
            2130903494
        };
        public static final int[] attrSet021 = {
            2130903104,
            2130903279,
            2130903280,
            2130903281,
            2130903282,
            2130903320
        };
        /**
         * Has ten values, all large. Five of them, 2130903261, 2130903346, 2130903351, 2130903357
         * and 2130903400, also appear in attrSet062, at indexes shifted by that array's three
         * leading small values.
         */
        public static final int[] attrSet022 = {
            2130903261,
            2130903346,
            2130903348,
            2130903350,
            2130903351,
            2130903355,
            2130903356,
            2130903357,
            2130903359,
            2130903400
        };
        public static final int[] attrSet023 = {
            2130903109,
            2130903110,
            2130903112,
            2130903113
        };
        public static final int[] attrSet024 = {
            2130903084
        };
        /**
         * Has 13 values: two small ones at indexes 0 and 1, then 2130903150 to 2130903155 as a run
         * at indexes 2 to 7, then 2130903219 to 2130903223 at indexes 8 to 12.
         */
        public static final int[] attrSet025 = {
            16843071,
            16843072,
            2130903150,
            2130903151,
            2130903152,
            2130903153,
            2130903154,
            2130903155,
            2130903219,
            2130903220,
            2130903221,
            2130903222,
            2130903223
        };
        public static final int[] attrSet026 = {
            2130903493
        };
        public static final int[] attrSet027 = {
            2130903490,
            2130903491
        };
        /**
         * Has 34 values, five small and then 29 large, so the first large value, 2130903160, is at
         * index 5. The large values have gaps (2130903163 and 2130903167 are missing), so
         * positions must be counted, not computed from the first value.
         */
        public static final int[] attrSet028 = {
            16842804,
            16842923,
            16843039,
            16843087,
            16843237,
            2130903160,
            2130903161,
            2130903162,
            2130903164,
            2130903165,
            2130903166,
            2130903168,
            2130903169,
            2130903170,
            2130903171,
            2130903172,
            2130903173,
            2130903178,
            2130903179,
            2130903180,
            2130903186,
            2130903187,
            2130903188,
            2130903189,
            2130903190,
            2130903191,
            2130903192,
            2130903318,
            2130903330,
            2130903334,
            2130903497,
            2130903530,
            2130903626,
            2130903628
        };
        public static final int[] attrSet029 = {
            2130903159,
            2130903174,
            2130903175,
            2130903176,
            2130903538,
            2130903539
        };
        /**
         * Has nine large values. 2130903157 at index 3 and 2130903486 at index 8 also appear in
         * attrSet032, at indexes 2 and 5.
         */
        public static final int[] attrSet030 = {
            2130903074,
            2130903075,
            2130903076,
            2130903157,
            2130903185,
            2130903287,
            2130903339,
            2130903340,
            2130903486
        };
        public static final int[] attrSet031 = {
            2130903118,
            2130903119,
            2130903120
        };
        /**
         * Its last two values, 2130903559 and 2130903560, at indexes 7 and 8, are the whole of
         * attrSet057 (indexes 0 and 1) and the last two of attrSet056 (indexes 14 and 15).
         */
        public static final int[] attrSet032 = {
            16842948,
            16842964,
            2130903157,
            2130903295,
            2130903416,
            2130903486,
            2130903543,
            2130903559,
            2130903560
        };
        /**
         * Has 16 values. The run 2130903272 to 2130903278 fills indexes 3 to 9, so index i there
         * holds 2130903269 + i.
         */
        public static final int[] attrSet033 = {
            2130903197,
            2130903198,
            2130903224,
            2130903272,
            2130903273,
            2130903274,
            2130903275,
            2130903276,
            2130903277,
            2130903278,
            2130903506,
            2130903508,
            2130903558,
            2130903639,
            2130903640,
            2130903651
        };
        public static final int[] attrSet034 = {
            2130903366,
            2130903367
        };
        public static final int[] attrSet035 = {
            16843173,
            16843551,
            2130903085
        };
        public static final int[] attrSet036 = {
            16843015,
            2130903148,
            2130903149
        };
        public static final int[] attrSet037 = {
            2130903358,
            2130903557
        };
        public static final int[] attrSet038 = {
            16842931,
            2130903363,
            2130903364,
            2130903365,
            2130903368,
            2130903369,
            2130903370
        };
        /**
         * Has 13 large values. Two consecutive pairs open it and a run of five, 2130903509 to
         * 2130903513, fills indexes 6 to 10.
         */
        public static final int[] attrSet039 = {
            2130903078,
            2130903079,
            2130903107,
            2130903137,
            2130903436,
            2130903437,
            2130903509,
            2130903510,
            2130903511,
            2130903512,
            2130903513,
            2130903659,
            2130903667
        };
        public static final int[] attrSet040 = {
            2130903124,
            2130903125
        };
        public static final int[] attrSet041 = {
            2130903090,
            2130903092,
            2130903106,
            2130903199,
            2130903251,
            2130903311,
            2130903545,
            2130903630
        };
        public static final int[] attrSet042 = {
            2130903087,
            2130903088,
            2130903195,
            2130903270,
            2130903396
        };
        public static final int[] attrSet043 = {
            2130903288
        };
        /**
         * Has 13 values; 2130903261 sits at index 3 here. The first two values, 2130903104 and
         * 2130903105, also open attrSet056's large values and follow the single small value of
         * attrSet101.
         */
        public static final int[] attrSet044 = {
            2130903104,
            2130903105,
            2130903117,
            2130903261,
            2130903283,
            2130903284,
            2130903318,
            2130903328,
            2130903397,
            2130903443,
            2130903497,
            2130903530,
            2130903669
        };
        public static final int[] attrSet045 = {
            2130903108
        };
        public static final int[] attrSet046 = {
            2130903353,
            2130903376
        };
        public static final int[] attrSet047 = {
            2130903300,
            2130903301,
            2130903302,
            2130903303,
            2130903304,
            2130903305
        };
        /**
         * Has ten values, five small ones at indexes 0 to 4 and five large ones at indexes 5 to 9.
         * A new small value would therefore push every large value up by one.
         */
        public static final int[] attrSet048 = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130903298,
            2130903306,
            2130903307,
            2130903308,
            2130903666
        };
        public static final int[] attrSet049 = {
            16843017,
            16843264,
            2130903309
        };
        /**
         * All twelve values are below 17,000,000, as in attrSet002, attrSet003, attrSet053,
         * attrSet054, attrSet059, attrSet085, attrSet086, attrSet089 and attrSet104; none of these
         * arrays has a large value.
         */
        public static final int[] attrSet050 = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
        };
        public static final int[] attrSet051 = {
            16843173,
            16844052
        };
        /**
         * Has nine values: five small ones, then four large ones starting at index 5 with
         * 2130903241, which is also index 11 of attrSet001.
         */
        public static final int[] attrSet052 = {
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130903241,
            2130903243,
            2130903399,
            2130903529
        };
        public static final int[] attrSet053 = {
            16842931,
            16842996,
            16842997,
            16843137
        };
        public static final int[] attrSet054 = {
            16843436,
            16843437
        };
        public static final int[] attrSet055 = {
            2130903089,
            2130903091,
            2130903093,
            2130903135,
            2130903136,
            2130903182,
            2130903183,
            2130903184,
            2130903374
        };
        /**
         * Has 16 values: four consecutive small ones at indexes 0 to 3, then twelve large ones.
         * The final pair, 2130903559 and 2130903560 at indexes 14 and 15, repeats attrSet057 in
         * full.
         */
        public static final int[] attrSet056 = {
            16843191,
            16843192,
            16843193,
            16843194,
            2130903104,
            2130903105,
            2130903228,
            2130903329,
            2130903331,
            2130903332,
            2130903333,
            2130903335,
            2130903336,
            2130903497,
            2130903559,
            2130903560
        };
        /**
         * Has two values, both also at the end of attrSet032 and attrSet056.
         */
        public static final int[] attrSet057 = {
            2130903559,
            2130903560
        };
        /**
         * Has 32 values. Its index 16 holds 2130903541, which is index 0 of attrSet082. It also
         * holds 2130903595, the one value skipped inside attrSet090's run.
         */
        public static final int[] attrSet058 = {
            2130903124,
            2130903125,
            2130903167,
            2130903177,
            2130903181,
            2130903200,
            2130903201,
            2130903207,
            2130903208,
            2130903209,
            2130903260,
            2130903297,
            2130903391,
            2130903392,
            2130903408,
            2130903507,
            2130903541,
            2130903595,
            2130903603,
            2130903604,
            2130903605,
            2130903606,
            2130903607,
            2130903608,
            2130903609,
            2130903610,
            2130903611,
            2130903612,
            2130903617,
            2130903622,
            2130903623,
            2130903627
        };
        public static final int[] attrSet059 = {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
        };
        /**
         * Has 23 values: 13 small ones at indexes 0 to 12, then ten large ones. The first large
         * value, 2130903054, is at index 13 and is the value missing from attrSet018's opening
         * run.
         */
        public static final int[] attrSet060 = {
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130903054,
            2130903072,
            2130903073,
            2130903086,
            2130903212,
            2130903335,
            2130903336,
            2130903410,
            2130903528,
            2130903656
        };
        /**
         * Has nine values: a run of six small ones, 16843052 to 16843057, at indexes 1 to 6, after
         * 16842926 at index 0, then two large values at indexes 7 and 8.
         */
        public static final int[] attrSet061 = {
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130903442,
            2130903561
        };
        public static final int[] attrSet062 = {
            16842964,
            16842973,
            16843039,
            2130903261,
            2130903313,
            2130903346,
            2130903347,
            2130903349,
            2130903351,
            2130903354,
            2130903357,
            2130903400
        };
        /**
         * Has ten values; after 2130903393 at index 0, the run 2130903447 to 2130903454 fills
         * indexes 2 to 9 behind 2130903444 at index 1.
         */
        public static final int[] attrSet063 = {
            2130903393,
            2130903444,
            2130903447,
            2130903448,
            2130903449,
            2130903450,
            2130903451,
            2130903452,
            2130903453,
            2130903454
        };
        public static final int[] attrSet064 = {
            2130903425
        };
        public static final int[] attrSet065 = {
            2130903226,
            2130903294,
            2130903492,
            2130903496,
            2130903533,
            2130903534
        };
        public static final int[] attrSet066 = {
            16843126,
            16843465,
            2130903411
        };
        public static final int[] attrSet067 = {
            2130903552
        };
        public static final int[] attrSet068 = {
            2130903482
        };
        /**
         * Eight consecutive values, 2130903474 to 2130903481. attrSet070 ends at 2130903473, so
         * the two arrays together cover 2130903455 to 2130903481 with no gap and no overlap.
         */
        public static final int[] attrSet069 = {
            2130903474,
            2130903475,
            2130903476,
            2130903477,
            2130903478,
            2130903479,
            2130903480,
            2130903481
        };
        /**
         * Has 19 consecutive values, so index i holds 2130903455 + i; index 18 is 2130903473.
         */
        public static final int[] attrSet070 = {
            2130903455,
            2130903456,
            2130903457,
            2130903458,
            2130903459,
            2130903460,
            2130903461,
            2130903462,
            2130903463,
            2130903464,
            2130903465,
            2130903466,
            2130903467,
            2130903468,
            2130903469,
            2130903470,
            2130903471,
            2130903472,
            2130903473
        };
        public static final int[] attrSet071 = {
            2130903412,
            2130903415
        };
        /**
         * Has eleven values: two small ones, then the run 2130903289 to 2130903293 at indexes 2 to
         * 6, then four scattered large values.
         */
        public static final int[] attrSet072 = {
            16842948,
            16842993,
            2130903289,
            2130903290,
            2130903291,
            2130903292,
            2130903293,
            2130903362,
            2130903495,
            2130903544,
            2130903550
        };
        public static final int[] attrSet073 = {
            2130903239
        };
        public static final int[] attrSet074 = {
            2130903343
        };
        public static final int[] attrSet075 = {
            2130903498,
            2130903499,
            2130903500,
            2130903501
        };
        public static final int[] attrSet076 = {
            2130903111
        };
        /**
         * Has 17 values, four small and then 13 large, so the first large value, 2130903186, is at
         * index 4.
         */
        public static final int[] attrSet077 = {
            16842970,
            16843039,
            16843296,
            16843364,
            2130903186,
            2130903211,
            2130903234,
            2130903312,
            2130903337,
            2130903361,
            2130903483,
            2130903484,
            2130903514,
            2130903515,
            2130903562,
            2130903567,
            2130903675
        };
        public static final int[] attrSet078 = {
            2130903502,
            2130903503,
            2130903504,
            2130903505
        };
        /**
         * Has 16 values and contains all six values of attrSet065, at indexes 1, 3, 7, 9, 10 and
         * 11. Its index 8 holds 2130903494, the only value of attrSet020.
         */
        public static final int[] attrSet079 = {
            2130903100,
            2130903226,
            2130903235,
            2130903294,
            2130903321,
            2130903322,
            2130903438,
            2130903492,
            2130903494,
            2130903496,
            2130903533,
            2130903534,
            2130903535,
            2130903568,
            2130903670,
            2130903671
        };
        public static final int[] attrSet080 = {
            2130903540
        };
        /**
         * Has 14 large values in runs of three, two, one, four, two and two; index 6 holds
         * 2130903403.
         */
        public static final int[] attrSet081 = {
            2130903114,
            2130903115,
            2130903116,
            2130903285,
            2130903286,
            2130903403,
            2130903521,
            2130903522,
            2130903523,
            2130903524,
            2130903657,
            2130903658,
            2130903672,
            2130903673
        };
        public static final int[] attrSet082 = {
            2130903541,
            2130903542
        };
        public static final int[] attrSet083 = {
            16843039,
            2130903261,
            2130903394
        };
        public static final int[] attrSet084 = {
            16842930,
            16843126,
            16843131,
            16843362,
            2130903440
        };
        /**
         * Has the same values as attrSet008 in the same order but is a separate object, so changes
         * to one never show in the other.
         */
        public static final int[] attrSet085 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
        };
        /**
         * A single value that is also index 1 of attrSet009 and index 0 of attrSet010.
         */
        public static final int[] attrSet086 = {
            16843161
        };
        public static final int[] attrSet087 = {
            2130903256,
            2130903257,
            2130903525,
            2130903526,
            2130903527
        };
        /**
         * Has 14 values: three small ones at indexes 0 to 2, then eleven large ones beginning with
         * 2130903531.
         */
        public static final int[] attrSet088 = {
            16843044,
            16843045,
            16843074,
            2130903531,
            2130903548,
            2130903569,
            2130903570,
            2130903572,
            2130903631,
            2130903632,
            2130903633,
            2130903660,
            2130903661,
            2130903662
        };
        public static final int[] attrSet089 = {
            16842754,
            16842994,
            16843087
        };
        /**
         * Has 25 values. Index i holds 2130903573 + i for i from 0 to 21. 2130903595 is absent, so
         * from index 22 onward index i holds 2130903574 + i, and index 24 is 2130903598.
         */
        public static final int[] attrSet090 = {
            2130903573,
            2130903574,
            2130903575,
            2130903576,
            2130903577,
            2130903578,
            2130903579,
            2130903580,
            2130903581,
            2130903582,
            2130903583,
            2130903584,
            2130903585,
            2130903586,
            2130903587,
            2130903588,
            2130903589,
            2130903590,
            2130903591,
            2130903592,
            2130903593,
            2130903594,
            2130903596,
            2130903597,
            2130903598
        };
        /**
         * Has 13 values: eleven small ones at indexes 0 to 10, then 2130903299 and 2130903602 at
         * indexes 11 and 12. Those same two values are at indexes 7 and 10 of attrSet017.
         */
        public static final int[] attrSet091 = {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            2130903299,
            2130903602
        };
        /**
         * Has 28 values: two small ones, then 2130903126 to 2130903134 as a run at indexes 2 to
         * 10, then four more runs of large values.
         */
        public static final int[] attrSet092 = {
            16842906,
            16843088,
            2130903126,
            2130903127,
            2130903128,
            2130903129,
            2130903130,
            2130903131,
            2130903132,
            2130903133,
            2130903134,
            2130903229,
            2130903230,
            2130903231,
            2130903232,
            2130903264,
            2130903265,
            2130903315,
            2130903316,
            2130903317,
            2130903323,
            2130903324,
            2130903325,
            2130903420,
            2130903421,
            2130903422,
            2130903423,
            2130903424
        };
        public static final int[] attrSet093 = {
            16842804,
            2130903262,
            2130903263
        };
        public static final int[] attrSet094 = {
            2130903409
        };
        /**
         * Marked deprecated, so code that refers to this field outside deprecated code draws a
         * compiler warning, while the array is still built and readable as usual. Its 29 values
         * overlap attrSet001 at other positions: 2130903213 is index 5 here but index 3 there.
         */
        @Deprecated
        public static final int[] attrSet095 = {
            16842927,
            16843072,
            2130903143,
            2130903194,
            2130903196,
            2130903213,
            2130903214,
            2130903215,
            2130903216,
            2130903217,
            2130903218,
            2130903388,
            2130903389,
            2130903395,
            2130903405,
            2130903406,
            2130903440,
            2130903563,
            2130903564,
            2130903565,
            2130903639,
            2130903641,
            2130903642,
            2130903643,
            2130903644,
            2130903645,
            2130903646,
            2130903647,
            2130903648
        };
        /**
         * Has six values, two small ones at indexes 0 and 1 and four large ones at indexes 2 to 5.
         */
        public static final int[] attrSet096 = {
            16843073,
            16843160,
            2130903255,
            2130903344,
            2130903390,
            2130903551
        };
        public static final int[] attrSet097 = {
            2130903310,
            2130903650,
            2130903663
        };
        public static final int[] attrSet098 = {
            2130903664
        };
        /**
         * Holds two runs of three: index i holds 2130903266 + i for i from 0 to 2, and 2130903596
         * + i for i from 3 to 5.
         */
        public static final int[] attrSet099 = {
            2130903266,
            2130903267,
            2130903268,
            2130903599,
            2130903600,
            2130903601
        };
        /**
         * Its first value, 16842752, is the smallest value in any of these arrays. The large
         * values follow at indexes 2 to 4.
         */
        public static final int[] attrSet100 = {
            16842752,
            16842970,
            2130903413,
            2130903414,
            2130903629
        };
        public static final int[] attrSet101 = {
            16842964,
            2130903104,
            2130903105
        };
        public static final int[] attrSet102 = {
            2130903536
        };
        /**
         * Six consecutive values, so index i holds 2130903676 + i for i from 0 to 5.
         */
        public static final int[] attrSet103 = {
            2130903676,
            2130903677,
            2130903678,
            2130903679,
            2130903680,
            2130903681
        };
        public static final int[] attrSet104 = {
            16842960,
            16842994,
            16842995
        };
        public static final int[] attrSet105 = {
            2130903665
        };
        /**
         * Six consecutive values, so index i holds 2130903245 + i; index 5 is 2130903250.
         */
        public static final int[] attrSet106 = {
            2130903245,
            2130903246,
            2130903247,
            2130903248,
            2130903249,
            2130903250
        };
        /**
         * Six consecutive values, 2130903426 to 2130903431, so index i holds 2130903426 + i.
         */
        public static final int[] attrSet107 = {
            2130903426,
            2130903427,
            2130903428,
            2130903429,
            2130903430,
            2130903431
        };
        /**
         * Continues attrSet107's run with no gap: index i here holds 2130903432 + i, up to
         * 2130903435 at index 3.
         */
        public static final int[] attrSet108 = {
            2130903432,
            2130903433,
            2130903434,
            2130903435
        };
    }
}
