/*
 * Feeds a RecyclerView from a list of Room objects. Each row is inflated from room_item and shows
 * the building name, price, address and image. Tapping a row packs all nine of the room's fields
 * into an Intent and opens DetailActivity. The list is stored as given rather than copied, so the
 * caller owns it and its current size sets the row count.
 */
package com.jalmelin.aman.rentalrooms;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.RoomViewHolder> {

    private Context mContext;
    private List<Room> mRooms;
    public RoomAdapter(Context context,List<Room> rooms){
        mContext = context;
        mRooms = rooms;
    }




    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, and false leaves attaching the row to the
        // RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.room_item, parent, false);
        return new RoomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, int position) {


        final Room currentRoom = mRooms.get(position);

        holder.building_name.setText(currentRoom.getBuilding());
        holder.building_price.setText(currentRoom.getPrice());
        holder.building_address.setText(currentRoom.getAddress());
        Picasso.with(mContext).load(currentRoom.getImage()).fit().centerCrop().into(holder.building_image);


        // The listener is reset on every bind and captures the final currentRoom. A recycled row
        // therefore opens the room it shows now, not the one it showed first.
        holder.itemView.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View  v){
               // Argument order fixes the extra keys: owner goes to NAME_KEY, building to
               // DESC_KEY, price to PROP_KEY, rooms to ROOM_KEY, then mobile, image, address, type
               // and description.
               openActivity( currentRoom.getOwner(),currentRoom.getBuilding(),currentRoom.getPrice(),currentRoom.getRooms(),
                       currentRoom.getMobile(),currentRoom.getImage(),currentRoom.getAddress(),currentRoom.getType(),currentRoom.getDescription());

            }

        });


    }

    @Override
    public int getItemCount() {
        return mRooms.size();
    }


    public  class RoomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView building_name, building_price,building_address;
        public ImageView building_image;

        public RoomViewHolder(View itemView) {
            super(itemView);
            // A view keeps only one click listener, so onBindViewHolder replaces this one with the
            // listener that opens the detail screen.
            itemView.setOnClickListener(this);
            building_name = itemView.findViewById(R.id.building_name);
            building_price = itemView.findViewById(R.id.building_price);
            building_image = itemView.findViewById(R.id.building_image);
            building_address = itemView.findViewById(R.id.building_address);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Reads details[0] through details[8] by position, so fewer than nine values throws
     * ArrayIndexOutOfBoundsException.
     */
    private void openActivity(String... details){

        Intent i = new Intent(mContext,DetailActivity.class);
        i.putExtra("NAME_KEY", details[0]);
        i.putExtra("DESC_KEY", details[1]);
        i.putExtra("PROP_KEY", details[2]);
        i.putExtra("ROOM_KEY", details[3]);
        i.putExtra("MOB_KEY", details[4]);
        i.putExtra("IMAGE", details[5]);
        i.putExtra("ADDRESS", details[6]);
        i.putExtra("TYPE", details[7]);
        i.putExtra("DESCRIPTION", details[8]);
        mContext.startActivity(i);
    }


}
