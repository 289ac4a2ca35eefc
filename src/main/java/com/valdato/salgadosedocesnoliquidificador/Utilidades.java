package com.valdato.salgadosedocesnoliquidificador;

/**
 * The field is static, so one choice of layout holds for the whole process.
 */
public class Utilidades {

    /**
     * How AdaptadorPersonajes shows recipes: 1 is the list row, any other value the grid row.
     */
    public static int visualizacion = 1;
}
