/*
 * Defines a Binder interface with two calls, getOaid (transaction 1, replies with a string) and
 * isAdTrackingLimited (transaction 2, replies with an int read as a boolean). Callers turn an
 * IBinder into this interface through OpenDeviceIdentifierServiceStub.asInterface, which gives
 * either a same-process object or a proxy. The proxy writes the interface token, calls transact
 * and reads the exception slot before the result, while the stub's onTransact checks the token,
 * calls the subclass method and writes the reply in that same order. A static default
 * implementation shared by the proxy is consulted when transact returns false.
 */
package app.deviceid.opendevice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenDeviceIdentifierService extends IInterface {
    /**
     * Service-side base: a subclass supplies getOaid and isAdTrackingLimited, and onTransact turns
     * incoming transactions into calls on them.
     */
    static abstract class OpenDeviceIdentifierServiceStub extends Binder implements OpenDeviceIdentifierService {

        /**
         * Client-side wrapper around a remote IBinder; every call packs a request Parcel and
         * unpacks the reply Parcel.
         */
        private static class OpenDeviceIdentifierServiceProxy implements OpenDeviceIdentifierService {
            private IBinder mRemote;
            /**
             * Static and shared by all proxies; written only through setDefaultImpl and read
             * through getDefaultImpl.
             */
            public static OpenDeviceIdentifierService sDefaultImpl;

            @Override
            public boolean isAdTrackingLimited() throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    // The reply is read when transact succeeds, and also when it fails but no
                    // default implementation is registered; only a failed transact with a
                    // registered default delegates to that default.
                    if (mRemote.transact(2, _data, _reply, 0) || OpenDeviceIdentifierServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Nonzero means true, mirroring onTransact, which writes 1 for true and 0
                        // for false.
                        _result = _reply.readInt() != 0;
                        return _result;
                    } else {
                        _result = OpenDeviceIdentifierServiceStub.getDefaultImpl().isAdTrackingLimited();
                        return _result;
                    }
                } finally {
                    // Both parcels go back to the pool on every path, including the early returns
                    // and any exception from readException.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    // Same rule as isAdTrackingLimited in inverted form: delegate only when
                    // transact returned false and a default exists.
                    if (!this.mRemote.transact(1, _data, _reply, 0) && OpenDeviceIdentifierServiceStub.getDefaultImpl() != null) {
                        return OpenDeviceIdentifierServiceStub.getDefaultImpl().getOaid();
                    }
                    // Rethrows an exception recorded by the remote side; it must be read before
                    // the string because onTransact writes writeNoException ahead of the result.
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
            }

            OpenDeviceIdentifierServiceProxy(IBinder remote) {
                this.mRemote = remote;
            }
        }

        private static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
        static final int TRANSACTION_getOaid = 1;
        static final int TRANSACTION_isAdTrackingLimited = 2;

        public OpenDeviceIdentifierServiceStub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // return it directly inside the same process.
            this.attachInterface(this, "com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
        }

        /**
         * A null binder gives null; a binder that answers queryLocalInterface with an
         * implementation of this interface is returned as is, so no parceling happens; any other
         * binder is wrapped in a new proxy.
         */
        public static OpenDeviceIdentifierService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                return (OpenDeviceIdentifierService) (iin != null && iin instanceof OpenDeviceIdentifierService ? (OpenDeviceIdentifierService) iin : new OpenDeviceIdentifierServiceProxy(obj));
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                // Answers a descriptor query by writing the descriptor string, with no token
                // check.
                case 1598968902:
                    reply.writeString("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    return true;
                case 1:
                    // Rejects requests whose leading token does not match the one the proxy writes
                    // with writeInterfaceToken.
                    data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    String _result = this.getOaid();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case 2:
                    data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    boolean _result1 = this.isAdTrackingLimited();
                    reply.writeNoException();
                    reply.writeInt(_result1 ? 1 : 0);
                    return true;
                default:
                    // Codes other than 1, 2 and the descriptor query are left to Binder's default
                    // handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Only the first non-null implementation is kept; later calls, and calls with null, return
         * false and change nothing.
         */
        public static boolean setDefaultImpl(OpenDeviceIdentifierService impl) {
            if (OpenDeviceIdentifierServiceStub.OpenDeviceIdentifierServiceProxy.sDefaultImpl == null && impl != null) {
                OpenDeviceIdentifierServiceProxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static OpenDeviceIdentifierService getDefaultImpl() {
            return OpenDeviceIdentifierServiceProxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /**
     * Stand-alone implementation that reports no binder, false for isAdTrackingLimited and null
     * for getOaid.
     */
    class NullOpenDeviceIdentifierService implements OpenDeviceIdentifierService {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public boolean isAdTrackingLimited() throws RemoteException {
            return false;
        }

        @Override
        public String getOaid() throws RemoteException {
            return null;
        }
    }

    boolean isAdTrackingLimited() throws RemoteException;
    String getOaid() throws RemoteException;
}
