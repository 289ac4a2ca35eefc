/*
 * Turns one recipe object from the JSON data into a Receita. The constructor reads the "receita",
 * "desc", "foto" and "id" strings at once, so a missing key throws JSONException there.
 */
package com.valdato.salgadosedocesnoliquidificador;

import org.json.JSONException;
import org.json.JSONObject;

public class Helper {

    Receita receitaObj;
    String titulo;
    String desc;
    String imagem;
    int codInterno;


    public Helper(JSONObject json) throws JSONException {
        titulo = json.getString("receita");
        desc = json.getString("desc");
        imagem = json.getString("foto");

        // A non-numeric "id" throws NumberFormatException, not JSONException.
        codInterno = Integer.valueOf(json.getString("id"));

    }

    public Receita pegaReceita() throws JSONException {

        // Each call builds a new Receita with id 0.
        receitaObj = new Receita();
        receitaObj.setId(0L);
        receitaObj.setCodInterno(codInterno);
        receitaObj.setTitulo(titulo);
        receitaObj.setDesc(desc);
        receitaObj.setImagem(imagem);
        return receitaObj;
    }

}
