package com.valdato.salgadosedocesnoliquidificador;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher screen: the recipes of the raw data JSON in a list or a grid. A tap on a recipe
 * opens it in Detalhesreceita.
 */
public class MainActivity extends AppCompatActivity {

    ArrayList<Receita> listaReceitas = new ArrayList<>();
    RecyclerView recyclerReceitas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerReceitas = findViewById(R.id.recyclerId);

        // The "\A" delimiter makes the whole stream one token; an empty file has no token, so
        // next() throws NoSuchElementException.
        String json = new Scanner(getResources().openRawResource(R.raw.data), "UTF-8").useDelimiter("\\A").next();
        try {
            JSONArray receitas = new JSONObject(json).getJSONArray("receitas");
            for (int i = 0; i < receitas.length(); i++) {
                // A recipe that fails to parse ends the loop. The recipes before it stay in the
                // list and the rest are skipped.
                listaReceitas.add(new Helper(receitas.getJSONObject(i)).pegaReceita());
            }
        } catch (JSONException e) {
            // The JSONException is only printed, so bad data gives a short or empty list, not a
            // crash.
            e.printStackTrace();
        }
        construirRecycler();
    }

    public void mostrarLista(View view) {
        // The flag is static, so the next MainActivity in the process starts with the last layout
        // chosen here.
        Utilidades.visualizacion = 1;
        construirRecycler();
    }

    public void mostrarGrade(View view) {
        Utilidades.visualizacion = 2;
        construirRecycler();
    }

    /**
     * A new adapter after each change of Utilidades.visualizacion, so that no row of the old kind
     * is bound under the new flag.
     */
    private void construirRecycler() {
        if (Utilidades.visualizacion == 1) {
            recyclerReceitas.setLayoutManager(new LinearLayoutManager(this));
        } else {
            recyclerReceitas.setLayoutManager(new GridLayoutManager(this, 2));
        }
        AdaptadorPersonajes adapter = new AdaptadorPersonajes(getApplicationContext(), listaReceitas);
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter position indexes listaReceitas because the adapter was built over
                // that same list.
                Receita receita = listaReceitas.get(recyclerReceitas.getChildAdapterPosition(view));
                Intent intent = new Intent(MainActivity.this, Detalhesreceita.class);
                // Detalhesreceita reads the id with getLong.
                intent.putExtra("idReceita", (long) receita.getCodInterno());
                startActivity(intent);
            }
        });
        recyclerReceitas.setAdapter(adapter);
    }
}
