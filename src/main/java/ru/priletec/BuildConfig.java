package ru.priletec;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.priletec";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 52;
  public static final String VERSION_NAME = "1.23.25";

  public static final String BANK_URL = "https://informer.bank.example/informer/json.php";

  public static final String RETRO_BANK_URL = "https://informer.bank.example/";

  public static final String CARD_PAYMENT_URL = "https://pay.best2pay.net/webapi/";

  public static final String PHONE_PAYMENT_URL = "https://1.elecsnet.ru/NotebookFront/services/0MHP/Default.aspx";

  public static final String CARD_PAYMENT_PARAM_SECTOR = "YOUR_SECTOR_ID";

  public static final String TRACKER_OTP_ID = "UA-XXXXXXXX-1";

  public static final String TRACKER_IS_ID = "UA-XXXXXXXX-2";
}
