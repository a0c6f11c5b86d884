package com.mivavan.randomvideo;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.core.support.ads.AdManager;
import android.core.support.notification.NotificationBuilder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;


public class ExitDialogFragment extends DialogFragment {
    private void showNotification() {
        NotificationBuilder notification = new NotificationBuilder( getActivity() );
        notification.setOngoing( true );
        notification.setLargeIcon( R.mipmap.ic_launcher );
        notification.setPriority( Notification.PRIORITY_MAX );
        notification.setWhen( System.currentTimeMillis() );
        notification.setAutoCancel( false );
        notification.setContentIntent( PendingIntent.getActivity( getActivity(), 1234, new Intent( getActivity(), SplashActivity.class ), PendingIntent.FLAG_UPDATE_CURRENT ) );
        notification.showNotification( Integer.MAX_VALUE, getString( R.string.app_name ), StringDecoder.decode( ""    ), R.drawable.ic_notification );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setStyle( STYLE_NORMAL, android.R.style.Theme_Holo_Light_Dialog_MinWidth );
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {

        return super.onCreateDialog( savedInstance );

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate( R.layout.my_exit_layout, null );

        getDialog().requestWindowFeature( Window.FEATURE_NO_TITLE );
        root.findViewById( R.id.exit_yes ).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                ExitDialogFragment.this.dismiss();
                Activity activity = ExitDialogFragment.this.getActivity();
                if (activity != null) {
                    AdManager.getInstance().reportAdCount();
                    activity.finish();
                    ExitDialogFragment.this.showNotification();
                }
            }
        } );
        root.findViewById( R.id.exit_no ).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                ExitDialogFragment.this.dismiss();
                ExitDialogFragment.this.getActivity().finish();
                ExitDialogFragment.this.startActivity( new Intent( ExitDialogFragment.this.getContext(), MainActivity.class ) );
            }
        } );
        return root;
    }

}
