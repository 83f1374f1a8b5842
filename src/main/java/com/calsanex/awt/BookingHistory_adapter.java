/*
 * RecyclerView adapter that renders Booking objects into rows inflated from
 * activity_bookinglayout. Each view holder looks up its twelve TextViews once, and
 * onBindViewHolder copies the matching Booking strings into them by position. A row click is
 * forwarded as the adapter position to an optional OnItemClickListener registered through
 * setOnItemClickListener.
 */
package com.calsanex.awt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BookingHistory_adapter extends RecyclerView.Adapter<BookingHistory_adapter.MyViewHolder> {
    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    public OnItemClickListener mListener;
    private List<Booking> myBookingList;
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Starts with a fresh empty list, so getItemCount returns 0.
     */
    public BookingHistory_adapter(Context context) {
        this.context = context;
        this.myBookingList = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Keeps the caller's list itself, not a copy. Rows the caller adds later are counted by
     * getItemCount, but the RecyclerView redraws them only after it is notified or the adapter is
     * replaced.
     */
    public BookingHistory_adapter(List<Booking> myBookingList, Context context) {
        this.context = context;
        this.myBookingList = myBookingList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself; parent is still passed so
        // the layout's params apply.
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_bookinglayout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // position comes from the RecyclerView and is below getItemCount. The strings already
        // contain their labels, so they are shown unchanged.
        Booking booking = this.myBookingList.get(position);
        holder.passanger.setText(booking.getPassenger());
        holder.email.setText(booking.getEmail());
        holder.user_contactno.setText(booking.getContact_no());
        holder.meassage.setText(booking.getMessage());
        holder.fname.setText(booking.getD_fname());
        holder.mname.setText(booking.getD_mname());
        holder.lname.setText(booking.getD_lname());
        holder.contactno1.setText(booking.getD_mob1());
        holder.contactno2.setText(booking.getD_mob2());
        holder.pickup_address.setText(booking.getPickup_address());
        holder.drop_address.setText(booking.getDrop_address());
        holder.driver_email.setText(booking.getD_email());
    }

    @Override
    public int getItemCount() {
        return this.myBookingList.size();
    }

    /**
     * Inner rather than static, so the click handler can reach the adapter's mListener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView passanger;
        public TextView user_contactno;
        public TextView email;
        public TextView meassage;
        public TextView fname;
        public TextView mname;
        public TextView lname;
        public TextView contactno1;
        public TextView contactno2;
        public TextView driver_email;
        public TextView pickup_address;
        public TextView drop_address;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.passanger = itemView.findViewById(R.id.booking_layout_passanger);
            this.email = itemView.findViewById(R.id.booking_layout_email);
            this.user_contactno = itemView.findViewById(R.id.booking_layout_contactno);
            this.meassage = itemView.findViewById(R.id.booking_layout_message);
            this.fname = itemView.findViewById(R.id.booking_layout_fname);
            this.mname = itemView.findViewById(R.id.booking_layout_mname);
            this.lname = itemView.findViewById(R.id.booking_layout_lname);
            this.pickup_address = itemView.findViewById(R.id.booking_layout_pickup_address);
            this.contactno1 = itemView.findViewById(R.id.booking_layout_driver_contactno1);
            this.contactno2 = itemView.findViewById(R.id.booking_layout_driver_contactno2);
            this.drop_address = itemView.findViewById(R.id.booking_layout_drop_address);
            this.driver_email = itemView.findViewById(R.id.booking_layout_driver_email);
            itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   if (BookingHistory_adapter.this.mListener != null) {
                       // getAdapterPosition returns NO_POSITION while the item is removed or
                       // changes are not yet laid out, so such clicks are dropped rather than
                       // reported with a stale index.
                       int position = MyViewHolder.this.getAdapterPosition();
                       if (position != RecyclerView.NO_POSITION) {
                           BookingHistory_adapter.this.mListener.onItemClick(position);
                       }
                   }
               }
           });
        }
    }
}
