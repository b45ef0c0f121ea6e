/*
 * Defines a one-call Binder interface whose getDeviceId sends transaction 1 and replies with a
 * string. DeviceIdServiceStub.asInterface turns an IBinder into either the same-process object or
 * a proxy. The proxy writes the interface token, transacts, then reads the exception slot and the
 * string, matching the order in which onTransact writes writeNoException and the result. When
 * transact returns false, the proxy hands the call to a static default implementation if one was
 * set.
 */
package app.deviceid.samsung;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {
    /**
     * Service-side base: a subclass supplies getDeviceId, and onTransact routes transaction 1 to
     * it.
     */
    static abstract class DeviceIdServiceStub extends Binder implements DeviceIdService {

        /**
         * Client-side wrapper that forwards getDeviceId over the held IBinder.
         */
        private static class DeviceIdServiceProxy implements DeviceIdService {
            private IBinder mRemote;
            /**
             * Static and shared by all proxies; set once through setDefaultImpl.
             */
            public static DeviceIdService sDefaultImpl;

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    // Delegates only when transact returned false and a default exists; otherwise
                    // the reply is read even after a failed transact.
                    if (!this.mRemote.transact(1, _data, _reply, 0) && DeviceIdServiceStub.getDefaultImpl() != null) {
                        return DeviceIdServiceStub.getDefaultImpl().getDeviceId();
                    }
                    // Rethrows any exception the service side recorded, before reading the string
                    // it wrote after writeNoException.
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    // Recycling in finally returns both parcels to the pool on the delegating
                    // path, the normal path and the exception path alike.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.samsung.android.deviceidservice.IDeviceIdService";
            }

            DeviceIdServiceProxy(IBinder remote) {
                this.mRemote = remote;
            }
        }

        private static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";
        static final int TRANSACTION_getDeviceId = 1;

        public DeviceIdServiceStub() {
            // Registers this object so that queryLocalInterface finds it in the same process.
            this.attachInterface(this, "com.samsung.android.deviceidservice.IDeviceIdService");
        }

        /**
         * Null gives null; a same-process implementation is returned directly; any other binder is
         * wrapped in a proxy.
         */
        public static DeviceIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                return (DeviceIdService) (iin != null && iin instanceof DeviceIdService ? (DeviceIdService) iin : new DeviceIdServiceProxy(obj));
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                // Descriptor query: replies with the descriptor string without checking the
                // request token.
                case 1598968902:
                    reply.writeString("com.samsung.android.deviceidservice.IDeviceIdService");
                    return true;
                case 1:
                    // Fails the call when the request does not start with the token the proxy
                    // writes.
                    data.enforceInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                    String _result = this.getDeviceId();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Accepts only the first non-null implementation; otherwise it returns false and keeps the
         * existing value.
         */
        public static boolean setDefaultImpl(DeviceIdService impl) {
            if (DeviceIdServiceStub.DeviceIdServiceProxy.sDefaultImpl == null && impl != null) {
                DeviceIdServiceProxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static DeviceIdService getDefaultImpl() {
            return DeviceIdServiceProxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /**
     * Implementation with no binder that always answers null.
     */
    class NullDeviceIdService implements DeviceIdService {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public String getDeviceId() throws RemoteException {
            return null;
        }
    }

    String getDeviceId() throws RemoteException;
}
