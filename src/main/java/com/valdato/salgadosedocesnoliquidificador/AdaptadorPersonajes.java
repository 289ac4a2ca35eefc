/*
 * Binds a list of Receita objects to a RecyclerView in one of two layouts chosen by the static
 * Utilidades.visualizacion: 1 selects the list row with title, description and image, and any
 * other value selects the grid cell without a description. The flag is checked both when a holder
 * is created and when it is bound, so it must not change between the two, or descricaoReceita is
 * null at bind time. Each inflated item view gets the adapter itself as its click listener, and
 * the adapter forwards the click to the listener set through setOnClickListener.
 */
package com.valdato.salgadosedocesnoliquidificador;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AdaptadorPersonajes extends RecyclerView.Adapter<AdaptadorPersonajes.ViewHolderPersonajes> implements View.OnClickListener {

    /**
     * The list is kept by reference, so changes to it appear only after the caller notifies the
     * adapter.
     */
    ArrayList<Receita> listaPersonajes;
    private View.OnClickListener listener;
    private final Context mContext;


    public AdaptadorPersonajes(Context applicationContext, ArrayList<Receita> listaPersonajes) {
        this.listaPersonajes = listaPersonajes;
        this.mContext = applicationContext;
    }

    @Override
    public ViewHolderPersonajes onCreateViewHolder(ViewGroup parent, int viewType) {
        int resource;
        if(Utilidades.visualizacion ==1){
            resource = R.layout.iem_list_personajes;
        }else{
            resource = R.layout.item_grid_personajes;
        }
        // The parent supplies layout params, but attachToRoot is false because RecyclerView adds
        // the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(resource,parent,false);
        view.setOnClickListener(this);

        return new ViewHolderPersonajes(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderPersonajes holder, int position) {
        holder.tituloReceita.setText(listaPersonajes.get(position).getTitulo());

        if(Utilidades.visualizacion ==1) {
            holder.descricaoReceita.setText(listaPersonajes.get(position).getDesc());
        }

        String url = listaPersonajes.get(position).getImagem();
        // Glide loads each image from its URL with the context given to the constructor, and
        // into() replaces any earlier request on a recycled holder's ImageView.
        Glide.with(mContext).load(url).into(holder.foto);

    }

    @Override
    public int getItemCount() {
        return listaPersonajes.size();
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener has been set.
        if(listener!=null){
            listener.onClick(v);
        }
    }

    public class ViewHolderPersonajes extends RecyclerView.ViewHolder {

        TextView tituloReceita;
        TextView descricaoReceita;
        ImageView foto;

        public ViewHolderPersonajes(View itemView) {
            super(itemView);
            tituloReceita = itemView.findViewById(R.id.idNombre);
            if(Utilidades.visualizacion ==1) {
                descricaoReceita = itemView.findViewById(R.id.idInfo);
            }
            foto = itemView.findViewById(R.id.idImagen);
        }
    }
}
