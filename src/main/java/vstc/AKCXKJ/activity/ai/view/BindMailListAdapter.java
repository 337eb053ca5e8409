/*
 * Shows the list of bound mail addresses, one row each, and passes resend and delete taps to the
 * listener along with that row's EmailInfo. The adapter keeps the caller's list, not a copy, so
 * remove changes the caller's list as well. getIndex lets the caller find a row by its address
 * before calling remove.
 */
package vstc.AKCXKJ.activity.ai.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.entity.EmailInfo;

import java.util.List;

import vstc.AKCXKJ.client.R;

/**
 * The bound notice mails, a row each with the address and its resend and delete buttons, which
 * the listener hears.
 */
public class BindMailListAdapter extends RecyclerView.Adapter<BindMailListAdapter.Holder> {

    /**
     * Gets the tapped row's EmailInfo; what happens after the tap is left entirely to the
     * implementer.
     */
    public interface OnItemListener {
        void onDel(EmailInfo emailInfo);

        void resend(EmailInfo emailInfo);
    }

    private final Context mContext;
    private final List<EmailInfo> list;
    private final OnItemListener listener;

    public BindMailListAdapter(Context context, List<EmailInfo> list, OnItemListener listener) {
        mContext = context;
        // The reference is kept, not copied, so changes the caller makes to the list show at the
        // next notify.
        this.list = list;
        this.listener = listener;
    }

    /** The row of this address, or -1. */
    public int getIndex(String email) {
        // A linear scan that returns the first row whose address equals the given one exactly,
        // case included.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).email.equals(email)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Does not notify the RecyclerView, so the caller must notify it afterwards or the list shown
     * goes out of step.
     */
    public void remove(int index) {
        list.remove(index);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_bind_mail, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Taken as final so each listener, set again on every bind because holders are reused,
        // reports this row's item.
        final EmailInfo info = list.get(position);
        holder.email.setText(info.email);
        holder.resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.resend(info);
            }
        });
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDel(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView email;
        final TextView resend;
        final TextView del;

        Holder(View itemView) {
            super(itemView);
            email = itemView.findViewById(R.id.ibm_email_tv);
            resend = itemView.findViewById(R.id.ibm_resend_tv);
            del = itemView.findViewById(R.id.ibm_del_tv);
        }
    }
}
