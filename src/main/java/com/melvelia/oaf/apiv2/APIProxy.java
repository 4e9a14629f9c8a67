/*
 * Hands out one shared instance per device API, each loaded by class name from
 * com.melvelia.oaf.mpos. Every getter resolves the class, throws RuntimeException if that gives
 * null, and creates the instance once through its public no-argument constructor. It then passes
 * the caller's listener to the instance's setCallback on each call. The card, device, PCI key and
 * pin getters use the loader that checks the ConnSession connection type; the Bluetooth getter
 * does not.
 */
package com.melvelia.oaf.apiv2;

import com.melvelia.common.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.scf4a.ConnSession;
import org.scf4a.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 这里定义了所有的请求返回接口。 请求的返回，设置到这些接口之后，之后所有请求的返回都会走这些接口。
 * 每个接口都定义成单例模式。
 */

public class APIProxy {

    private static Logger log = LoggerFactory.getLogger(APIProxy.class.getSimpleName());
    /**
     * These singletons are created lazily and then reused while this class stays loaded; later
     * calls change only the callback passed in.
     */
    private static RequestCardInterface sCardInterface;
    private static RequestDeviceInterface sDeviceInterface;
    private static RequestPinpadInterface sRequestPinInterface;
    private static RequestPCIKeyInterface sRequestPCIKeyInterface;
    private static BlueToothOperateInterface sBlueToothInterface;

    public static BlueToothOperateInterface getBlueTooth() {
        return getBlueTooth(null);
    }

    public static BlueToothOperateInterface getBlueTooth(BlueToothOperateListener cbbti) {
        // This loader returns the class whenever it loads, so BlueToothAPI is handed out under any
        // connection type, including SPI.
        Class clazz = loadClass("com.melvelia.oaf.mpos.BlueToothAPI", null);
        if (clazz == null) {
            throw new RuntimeException("BlueToothAPI not implemented.");
        }
        // On InstantiationException or IllegalAccessException the error is only printed and the
        // field stays null, so the next call tries to create the instance again.
        if (sBlueToothInterface == null) {
            try {
                sBlueToothInterface = (BlueToothOperateInterface) clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // This runs on every call, so getBlueTooth() with no argument passes null to the
        // implementation's setCallback.
        setCallback(clazz, sBlueToothInterface, BlueToothOperateListener.class, cbbti);
        return sBlueToothInterface;
    }

    /**
     * 获取卡类接口。
     */
    public static RequestCardInterface getCard() {
        // Delegates with a null listener, which goes on to the implementation's setCallback.
        return getCard(null);
    }

    /**
     * 获取卡类型接口
     */
    public static RequestCardInterface getCard(CallBackCardInterface cbci) {
        // Example: with a BLE session CardAPI is returned and instantiated on the first call only;
        // with an SPI session loadClass gives null and this method throws.
        Class clazz = loadClass("com.melvelia.oaf.mpos.CardAPI");
        if (clazz == null) {
            throw new RuntimeException("CardAPI not implemented.");
        }
        if (sCardInterface == null) {
            try {
                sCardInterface = (RequestCardInterface) clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        log.debug("cardInterface={}", cbci);
        // The listener is re-sent on each call, so the most recent getCard caller's listener is
        // the one passed last.
        setCallback(clazz, sCardInterface, CallBackCardInterface.class, cbci);
        return sCardInterface;
    }

    /**
     * 获取mpos设备接口。
     */
    public static RequestDeviceInterface getDevice(CallBackDeviceInterface cbdi) {
        Class clazz = loadClass("com.melvelia.oaf.mpos.DeviceAPI");
        if (clazz == null) {
            throw new RuntimeException("DeviceAPI not implemented.");
        }
        if (sDeviceInterface == null) {
            try {
                sDeviceInterface = (RequestDeviceInterface) clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        log.debug("deviceInterface={}", cbdi);
        setCallback(clazz, sDeviceInterface, CallBackDeviceInterface.class, cbdi);
        return sDeviceInterface;
    }


    /**
     * 获取 PCI 密钥接口。
     */
    public static RequestPCIKeyInterface getPCIKey() {
        return getPCIKey(null);
    }

    public static RequestPCIKeyInterface getPCIKey(CallBackPCIKeyInterface cbdi) {
        // This getter follows the same load, create-once and set-callback steps as getCard, but
        // for PCIKEYAPI.
        Class clazz = loadClass("com.melvelia.oaf.mpos.PCIKEYAPI");
        if (clazz == null) {
            throw new RuntimeException("DeviceAPI not implemented.");
        }
        if (sRequestPCIKeyInterface == null) {
            try {
                sRequestPCIKeyInterface = (RequestPCIKeyInterface) clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        log.debug("pciInterface={}", cbdi);
        setCallback(clazz, sRequestPCIKeyInterface, CallBackPCIKeyInterface.class, cbdi);
        return sRequestPCIKeyInterface;
    }

    /**
     * MPOS密码键盘接口。
     */
    public static RequestPinpadInterface getPin(CallBackPinpadInterface cbpi) {
        Class clazz = loadClass("com.melvelia.oaf.mpos.PinAPI");
        if (clazz == null) {
            throw new RuntimeException("DeviceAPI not implemented.");
        }
        if (sRequestPinInterface == null) {
            try {
                sRequestPinInterface = (RequestPinpadInterface) clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        LogUtils.debug("pciInterface={}", cbpi);
        setCallback(clazz, sRequestPinInterface, CallBackPinpadInterface.class, cbpi);
        return sRequestPinInterface;
    }

    /**
     * 加载类。
     * 类不存在或连接方式为 SPI 时返回 null，否则返回加载到的类。
     *
     * @param className
     * @return
     */
    private static Class loadClass(String className) {
        // The class is resolved through the loader that loaded APIProxy; a ClassNotFoundException
        // is printed and leads to null.
        ClassLoader loader = APIProxy.class.getClassLoader();
        Class clazz = null;
        try {
            clazz = loader.loadClass(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (clazz != null) {
            log.debug("ConnectType", String.valueOf(ConnSession.getInstance().getType()));
            Event.ConnectType connectType = ConnSession.getInstance().getType();
            // USB, BLE and SPP return the class. Any other type except SPI breaks out of the
            // switch and still reaches the final return of the loaded class.
            switch (connectType) {
                case USB:
                case BLE:
                case SPP:
                    return clazz;
                case SPI:
                    return null;
                default:
                    break;
            }
        }
        if (clazz == null) {
            return null;
        }
        return clazz;
    }

    private static Class loadClass(String className, String className2) {
        // This resolves the class the same way, but in practice only a missing class makes it
        // return null.
        ClassLoader loader = APIProxy.class.getClassLoader();
        Class clazz = null;
        try {
            clazz = loader.loadClass(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (clazz != null && false) {
            log.debug("ConnectType", String.valueOf(ConnSession.getInstance().getType()));
            Event.ConnectType connectType = ConnSession.getInstance().getType();
            switch (connectType) {
                case USB:
                case BLE:
                case SPP:
                    return clazz;
                case SPI:
                    return null;
                default:
                    break;
            }
        }
        if (clazz == null) {
            if (null == null) {
                clazz = null;
            } else {
                clazz = null;
            }
        }
        return clazz;
    }

    /**
     * Calls the implementation's setCallback reflectively, so the API classes need no shared
     * compile-time type for registering listeners.
     */
    private static void setCallback(Class clazz, Object api, Class listenerClass, Object cb) {
        try {
            // getMethod finds only a public setCallback whose single parameter type is exactly
            // listenerClass. If none exists, only a stack trace is printed.
            Method method = clazz.getMethod("setCallback", new Class[]{listenerClass});
            // A null cb is passed through as the argument. An exception thrown inside setCallback
            // arrives wrapped in InvocationTargetException and is only printed.
            method.invoke(api, new Object[]{cb});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }


}
