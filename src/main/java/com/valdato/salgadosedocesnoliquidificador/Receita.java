/*
 * Holds one recipe's fields as plain properties, each set through its setter and read back through
 * its getter by the list screen.
 */
package com.valdato.salgadosedocesnoliquidificador;

/**
 * One recipe of the raw data JSON, as Helper.pegaReceita() builds it.
 */
public class Receita {

    private Long id;
    /**
     * The number that a tap on this recipe's row sends to the detail screen, widened to long, as
     * the recipe's id.
     */
    private int codInterno;
    private String titulo;
    private String desc;
    private String imagem;

    public void setId(Long id) {
        this.id = id;
    }

    public int getCodInterno() {
        return codInterno;
    }

    public void setCodInterno(int codInterno) {
        this.codInterno = codInterno;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }
}
