/*
 * Picks one push backend by the numeric pushType in a ConfigurationPara and routes calls to it.
 * initPush must run first: it builds the backend, registers it for types 1 to 3, and creates the
 * matching inner wrapper that exposes backend-specific calls. unInitPush, checkPush and every
 * wrapper method act only when the supplied pushType agrees with the backend they hold, so a
 * mismatched parameter object quietly does nothing. A single shared instance comes from
 * getInstance.
 */
package vstc.AKCXKJ.push.configuration;

import android.content.Context;

public class ConfigurationManager {
    /**
     * Holds the backend chosen by the latest initPush; each call replaces it, while wrapper fields
     * set by earlier calls for other types keep their values.
     */
    private BaseConfiguration mBaseConfiguration = null;
    /**
     * volatile, so a thread that skips the lock in getInstance sees a fully built instance.
     */
    private static volatile ConfigurationManager instance = null;
    /**
     * These four wrappers are set by initPush for their own type and nulled by unInitPush; each
     * stays null until initPush runs for its type, so callers must check before use.
     */
    public GeConfig mGeConfig = null;
    public MiConfig mMiConfig = null;
    public HuaweiConfig mHuaweiConfig = null;
    public GoogleConfig mGoogleConfig = null;

    private ConfigurationManager() {
    }

    /**
     * Double-checked locking: the outer test avoids the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static ConfigurationManager getInstance() {
        if (instance == null) {
            synchronized (ConfigurationManager.class) {
                if (instance == null) {
                    instance = new ConfigurationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads only pushType. Types 1, 2 and 3 call registerPush at once. Type 0 only builds the
     * backend and its wrapper, leaving start-up to GeConfig's registerService and
     * registerIntentService. Any other value, including the default 5 and also 6, gets a
     * NullConfiguration and no wrapper.
     */
    public boolean initPush(Context mContext, ConfigurationPara mConfigurationPara) {
        switch (mConfigurationPara.pushType) {
            case 0:
                mBaseConfiguration = new GeConfiguration();
                mGeConfig = new GeConfig(mBaseConfiguration);
                break;
            case 1:
                mBaseConfiguration = new MiConfiguration();
                mBaseConfiguration.registerPush(mContext);
                mMiConfig = new MiConfig(mBaseConfiguration);
                break;
            case 2:
                mBaseConfiguration = new HuaweiConfiguration();
                mBaseConfiguration.registerPush(mContext);
                mHuaweiConfig = new HuaweiConfig(mBaseConfiguration);
                break;
            case 3:
                mBaseConfiguration = new GoogleConfiguration();
                mBaseConfiguration.registerPush(mContext);
                mGoogleConfig = new GoogleConfig(mBaseConfiguration);
                break;
            default:
                mBaseConfiguration = new NullConfiguration();
                break;
        }

        // Always returns false, so the result does not reflect whether registration succeeded.
        return false;
    }

    /**
     * Unregisters only if the held backend is the class that matches pushType; for example,
     * pushType 1 while a Huawei backend is held does nothing and leaves mMiConfig set. Exceptions
     * are printed and swallowed, and the method always returns false.
     */
    public boolean unInitPush(Context mContext, ConfigurationPara mConfigurationPara){
        try {
            switch (mConfigurationPara.pushType) {
                case 0:
                    if(mBaseConfiguration instanceof GeConfiguration){
                        mBaseConfiguration.unRegisterPush(mContext);
                        mGeConfig = null;
                    }
                    break;
                case 1:
                    if(mBaseConfiguration instanceof MiConfiguration){
                        mBaseConfiguration.unRegisterPush(mContext);
                        mMiConfig = null;
                    }
                    break;
                case 2:
                    if(mBaseConfiguration instanceof HuaweiConfiguration){
                        mBaseConfiguration.unRegisterPush(mContext);
                        mHuaweiConfig = null;
                    }
                    break;
                case 3:
                    if(mBaseConfiguration instanceof GoogleConfiguration){
                        mBaseConfiguration.unRegisterPush(mContext);
                        mGoogleConfig = null;
                    }
                    break;
                default:
                    // Reached for any pushType outside 0 to 3; no wrapper field is cleared here.
                    if(mBaseConfiguration instanceof NullConfiguration){
                        mBaseConfiguration.unRegisterPush(mContext);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the backend's own report only when pushType matches the held backend's class; a
     * mismatch, an exception, or no prior initPush gives false. GeConfiguration,
     * HuaweiConfiguration and GoogleConfiguration always return false here, so true can come only
     * from MiConfiguration or NullConfiguration.
     */
    public boolean checkPush(Context mContext, ConfigurationPara mConfigurationPara){
        boolean isPush = false;

        try {
            switch (mConfigurationPara.pushType) {
                case 0:
                    if(mBaseConfiguration instanceof GeConfiguration){
                        isPush = mBaseConfiguration.checkPush(mContext);
                    }
                    break;
                case 1:
                    if(mBaseConfiguration instanceof MiConfiguration){
                        isPush = mBaseConfiguration.checkPush(mContext);
                    }
                    break;
                case 2:
                    if(mBaseConfiguration instanceof HuaweiConfiguration){
                        isPush = mBaseConfiguration.checkPush(mContext);
                    }
                    break;
                case 3:
                    if(mBaseConfiguration instanceof GoogleConfiguration){
                        isPush = mBaseConfiguration.checkPush(mContext);
                    }
                    break;
                default:
                    if(mBaseConfiguration instanceof NullConfiguration){
                        isPush = mBaseConfiguration.checkPush(mContext);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPush;
    }

    /**
     * Huawei-specific calls on the backend given at construction. Each method proceeds only for
     * pushType 2 or 6 and only if that backend is a HuaweiConfiguration; otherwise it returns
     * silently.
     */
    public class HuaweiConfig{
        private BaseConfiguration mBaseConfiguration = null;
        protected HuaweiConfig(BaseConfiguration configuration){
            mBaseConfiguration = configuration;
        }

        /**
         * The token calls catch and print any exception; the backend only logs the token and does
         * not return it.
         */
        public void getTokenSync(Context mContext, ConfigurationPara mConfigurationPara){
            try {
                // 6 passes the type check in every wrapper, but initPush builds only a
                // NullConfiguration for 6, so it takes effect only through a wrapper created
                // earlier under its own type.
                if(mConfigurationPara.pushType == 2||mConfigurationPara.pushType == 6){
                    if(mBaseConfiguration instanceof HuaweiConfiguration){
                        ((HuaweiConfiguration)mBaseConfiguration).getTokenSync(mContext);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void getTokenAsyn(Context mContext, ConfigurationPara mConfigurationPara){
            try {
                if(mConfigurationPara.pushType == 2||mConfigurationPara.pushType == 6){
                    if(mBaseConfiguration instanceof HuaweiConfiguration){
                        ((HuaweiConfiguration)mBaseConfiguration).getTokenAsyn(mContext);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /**
         * Unlike the token methods, these three have no try block, so backend exceptions reach the
         * caller.
         */
        public void getPushStatus(Context mContext, ConfigurationPara mConfigurationPara){
            if(mConfigurationPara.pushType == 2||mConfigurationPara.pushType == 6){
                if(mBaseConfiguration instanceof HuaweiConfiguration){
                    ((HuaweiConfiguration)mBaseConfiguration).getPushStatus();
                }
            }
        }
        /**
         * isOn true turns Huawei push on; false turns it off.
         */
        public void setReceiveNormalMsg(Context mContext, ConfigurationPara mConfigurationPara,boolean isOn){
            if(mConfigurationPara.pushType == 2||mConfigurationPara.pushType == 6){
                if(mBaseConfiguration instanceof HuaweiConfiguration){
                    ((HuaweiConfiguration)mBaseConfiguration).setReceiveNormalMsg(mContext,isOn);
                }
            }
        }
        /**
         * The backend hands deletion to ThreadUtils.runThread and catches ApiException there, so a
         * failed deletion is only logged.
         */
        public void deleteToken(Context mContext, ConfigurationPara mConfigurationPara){
            if(mConfigurationPara.pushType == 2||mConfigurationPara.pushType == 6){
                if(mBaseConfiguration instanceof HuaweiConfiguration){
                    ((HuaweiConfiguration)mBaseConfiguration).deleteToken(mContext);
                }
            }
        }
    }

    /**
     * Calls specific to GeConfiguration, active for pushType 0 or 6. Because initPush does not
     * register type 0, callers start it here with registerService and registerIntentService. Every
     * method catches and prints exceptions.
     */
    public class GeConfig{
        private BaseConfiguration mBaseConfiguration = null;
        protected GeConfig(BaseConfiguration configuration){
            mBaseConfiguration = configuration;
        }

        /**
         * Turns push on and registers the intent service class; it pairs with registerService,
         * which initializes the push manager.
         */
        public  void registerIntentService(Context mContext, ConfigurationPara mConfigurationPara){
            try {
                if(mConfigurationPara.pushType == 0||mConfigurationPara.pushType == 6){
                    if(mBaseConfiguration instanceof GeConfiguration){
                        ((GeConfiguration)mBaseConfiguration).registerIntentService(mContext);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void registerService(Context mContext, ConfigurationPara mConfigurationPara){
            try {
                if(mConfigurationPara.pushType == 0||mConfigurationPara.pushType == 6){
                    if(mBaseConfiguration instanceof GeConfiguration){
                        ((GeConfiguration)mBaseConfiguration).registerService(mContext);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void turnOnPush(Context mContext, ConfigurationPara mConfigurationPara){
            try {
                if(mConfigurationPara.pushType == 0||mConfigurationPara.pushType == 6){
                    if(mBaseConfiguration instanceof GeConfiguration){
                        ((GeConfiguration)mBaseConfiguration).turnOnPush(mContext);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns the backend's client id, or "0" when pushType or the backend does not match or
         * an exception is thrown.
         */
        public String getToken(Context mContext, ConfigurationPara mConfigurationPara){
            try {
                if(mConfigurationPara.pushType == 0||mConfigurationPara.pushType == 6){
                    if(mBaseConfiguration instanceof GeConfiguration){
                        return ((GeConfiguration)mBaseConfiguration).getToken(mContext);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "0";
        }

        /**
         * Here the alias is a parameter, whereas MiConfig reads its alias from ConfigurationPara.
         */
        public  void bindAlias(Context mContext,String alias, ConfigurationPara mConfigurationPara){
            try {
                if(mConfigurationPara.pushType == 0||mConfigurationPara.pushType == 6){
                    if(mBaseConfiguration instanceof GeConfiguration){
                        ((GeConfiguration)mBaseConfiguration).bindAlias(mContext,alias);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls for pushType 1 or 6 with a MiConfiguration backend; they read alias, account, topic
     * and the accept-time fields from ConfigurationPara. Only setAcceptTime and getToken catch
     * exceptions; the others let them propagate.
     */
    public class MiConfig{
        private BaseConfiguration mBaseConfiguration = null;
        protected MiConfig(BaseConfiguration configuration){
            mBaseConfiguration = configuration;
        }

        public void setAlias(Context mContext, ConfigurationPara mConfigurationPara){
            if(mConfigurationPara.pushType == 1||mConfigurationPara.pushType == 6){
                if(mBaseConfiguration instanceof MiConfiguration){
                    ((MiConfiguration)mBaseConfiguration).setAlias(mContext,mConfigurationPara.alias);
                }
            }
        }

        public void unSetAlias(Context mContext, ConfigurationPara mConfigurationPara){
            if(mConfigurationPara.pushType == 1||mConfigurationPara.pushType == 6){
                if(mBaseConfiguration instanceof MiConfiguration){
                    ((MiConfiguration)mBaseConfiguration).unSetAlias(mContext,mConfigurationPara.alias);
                }
            }
        }

        public void setAccount(Context mContext, ConfigurationPara mConfigurationPara){
            if(mConfigurationPara.pushType == 1||mConfigurationPara.pushType == 6){
                if(mBaseConfiguration instanceof MiConfiguration){
                    ((MiConfiguration)mBaseConfiguration).setAccount(mContext,mConfigurationPara.account);
                }
            }
        }

        public void unSetAccount(Context mContext, ConfigurationPara mConfigurationPara){
            if(mConfigurationPara.pushType == 1||mConfigurationPara.pushType == 6){
                if(mBaseConfiguration instanceof MiConfiguration){
                    ((MiConfiguration)mBaseConfiguration).unSetAccount(mContext,mConfigurationPara.account);
                }
            }
        }

        public void setTopic(Context mContext, ConfigurationPara mConfigurationPara){
            if(mConfigurationPara.pushType == 1||mConfigurationPara.pushType == 6){
                if(mBaseConfiguration instanceof MiConfiguration){
                    ((MiConfiguration)mBaseConfiguration).setTopic(mContext,mConfigurationPara.topic);
                }
            }
        }

        public void unSetTopic(Context mContext, ConfigurationPara mConfigurationPara){
            if(mConfigurationPara.pushType == 1||mConfigurationPara.pushType == 6){
                if(mBaseConfiguration instanceof MiConfiguration){
                    ((MiConfiguration)mBaseConfiguration).unSetTopic(mContext,mConfigurationPara.topic);
                }
            }
        }

        /**
         * pausePush and resumePush use no ConfigurationPara field other than pushType.
         */
        public void pausePush(Context mContext, ConfigurationPara mConfigurationPara){
            if(mConfigurationPara.pushType == 1||mConfigurationPara.pushType == 6){
                if(mBaseConfiguration instanceof MiConfiguration){
                    ((MiConfiguration)mBaseConfiguration).pausePush(mContext);
                }
            }
        }

        public void resumePush(Context mContext, ConfigurationPara mConfigurationPara){
            if(mConfigurationPara.pushType == 1||mConfigurationPara.pushType == 6){
                if(mBaseConfiguration instanceof MiConfiguration){
                    ((MiConfiguration)mBaseConfiguration).resumePush(mContext);
                }
            }
        }

        /**
         * Passes the start hour, start minute, end hour and end minute set by
         * ConfigurationPara.miParaSet; fields that were never set are 0.
         */
        public void setAcceptTime(Context mContext,ConfigurationPara mConfigurationPara){
            try {
                if(mConfigurationPara.pushType == 1||mConfigurationPara.pushType == 6){
                    if(mBaseConfiguration instanceof MiConfiguration){
                        ((MiConfiguration)mBaseConfiguration).setAcceptTime(mContext,mConfigurationPara.startHour,mConfigurationPara.startMin,mConfigurationPara.endHour,mConfigurationPara.endMin);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Returns the registration id from getRegId, or "0" on a type mismatch or an exception.
         */
        public String getToken(Context mContext,ConfigurationPara mConfigurationPara){
            String token = "0";
            try {
                if(mConfigurationPara.pushType == 1||mConfigurationPara.pushType == 6){
                    if(mBaseConfiguration instanceof MiConfiguration){
                        token = ((MiConfiguration)mBaseConfiguration).getRegId(mContext);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return token;
        }
    }

    /**
     * Holds a Google backend reference but adds no calls of its own.
     */
    public class GoogleConfig{
        private BaseConfiguration mBaseConfiguration = null;
        protected GoogleConfig(BaseConfiguration configuration){
            mBaseConfiguration = configuration;
        }
    }
}
