/*
 * Holds the callable names as string constants, so that every call site uses one spelling. The
 * server matches a name exactly, case included, so changing a value points its callers at a
 * different function. Each constant's name is its value in upper snake case. For example,
 * "fetchUserState" becomes FETCH_USER_STATE, and "getVocaByFilter" becomes GET_VOCA_BY_FILTER.
 * Because they are static final String literals, these are compile-time constants and are copied
 * into each class that uses them.
 */
package com.pelrilio.opicup.common.util;

/**
 * Names of the server's callable functions, as passed to getHttpsCallable. The backend stand-in in
 * stubs/ registers its handlers under these same values.
 */
public final class FunctionNames {
    /** Gets the user's script lists (PlayListRemoteDataSource.getLocaleFlow). */
    public static final String GET_USER_SCRIPT_LISTS = "getUserScriptLists";
    /**
     * "aidData" and "AidData" would name two different functions, since the comparison is exact.
     */
    public static final String AID_DATA = "aidData";
    public static final String ASK_LIST = "askList";
    public static final String ASK_QUESTION = "askQuestion";
    /** Gets the push alarm switches (PushSettingRemoteDataSource.getSettings). */
    public static final String GET_PUSH_SETTINGS = "getPushSettings";
    /** Turns one push alarm switch on or off (PushSettingRemoteDataSource.updatePush). */
    public static final String UPDATE_PUSH_SETTING = "updatePushSetting";
    /**
     * From this constant to the end, the values run in alphabetical order, so a new name can be
     * found by scanning to its sorted place.
     */
    public static final String DELETE_ANSWER = "deleteAnswer";
    public static final String EMAIL_LOGIN = "emailLogin";
    public static final String EXAM_DETAIL = "examDetail";
    public static final String EXAM_LIST = "examList";
    public static final String FETCH_CERTIFY_STATUS = "fetchCertifyStatus";
    public static final String FETCH_EXAM_INFO = "fetchExamInfo";
    public static final String FETCH_PASS_DETAIL = "fetchPassDetail";
    public static final String FETCH_PASS_LIST = "fetchPassList";
    public static final String FETCH_REGIONS = "fetchRegions";
    public static final String FETCH_SLOTS = "fetchSlots";
    public static final String FETCH_SUMMARY = "fetchSummary";
    public static final String FETCH_TOPICS = "fetchTopics";
    public static final String FETCH_USER_STATE = "fetchUserState";
    public static final String GET_DONE_PAGE = "getDonePage";
    public static final String GET_EVENTS = "getEvents";
    public static final String GET_EXAM_LEVELS = "getExamLevels";
    public static final String GET_GRADE = "getGrade";
    public static final String GET_PAGE = "getPage";
    public static final String GET_SURVEY = "getSurvey";
    public static final String GET_TOPIC = "getTopic";
    public static final String GET_TRAINING_LIST = "getTrainingList";
    public static final String GET_VOCA_BY_FILTER = "getVocaByFilter";
    public static final String GET_VR_INFO = "getVrInfo";
    public static final String LOAD_ITEM_INFO = "loadItemInfo";
    public static final String LOAD_QUESTION_INFO = "loadQuestionInfo";
    public static final String MAIN_DATA = "mainData";
    public static final String PURCHASE_COUPON_LIST = "purchaseCouponList";
    public static final String REGISTER_COUPON_CODE = "registerCouponCode";
    public static final String REGISTER_PUSH_TOKEN = "registerPushToken";
    public static final String RESERVE_EXAM = "reserveExam";
    public static final String RESET_CERTIFICATION = "resetCertification";
    public static final String SAVE_ANSWER = "saveAnswer";
    public static final String SAVE_VOCA_LIST = "saveVocaList";
    public static final String SCRIPT_LIST = "scriptList";
    public static final String SCRIPT_MAIN = "scriptMain";
    public static final String SELECT_TOPIC = "selectTopic";
    public static final String SEND_DEVICE_INFO = "sendDeviceInfo";
    public static final String SET_BOOKMARK = "setBookmark";
    public static final String SET_VOCA_BOOKMARK = "setVocaBookmark";
    public static final String STUDY_MAIN = "studyMain";
    public static final String SUBMIT_CERTIFICATION = "submitCertification";
    public static final String SUBMIT_SCORE = "submitScore";
    public static final String SUBMIT_SPEECH = "submitSpeech";
    public static final String SURVEY_DATA = "surveyData";
    public static final String TOPIC_LIST = "topicList";
    public static final String TRAINING_DATA = "trainingData";
    public static final String UPDATE_ANSWER = "updateAnswer";
    public static final String UPDATE_EXAM_LEVEL = "updateExamLevel";
    public static final String UPDATE_GOAL_GRADE = "updateGoalGrade";
    public static final String UPDATE_PASS_STATUS = "updatePassStatus";
    public static final String UPDATE_PROFILE = "updateProfile";
    public static final String UPDATE_SURVEY = "updateSurvey";
    public static final String VERIFY_RECEIPT = "verifyReceipt";
    /**
     * Any value must be unique within this class, or two constants would call the same function.
     */
    public static final String WITHDRAW = "withdraw";

    /**
     * The private constructor leaves the class only as a holder of constants; no instance can be
     * made.
     */
    private FunctionNames() {
    }
}
