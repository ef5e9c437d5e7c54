package bis.meteo.luciano.b.meteo;

/**
 * One row of the weather list: the name of a value and the value itself.
 */
public class Meteo {
    private String nome;
    private String varDato;

    public Meteo(String nome, String varDato) {
        this.nome = nome;
        this.varDato = varDato;
    }
    public String getNome(){
        return nome;
    }
    public String getvarDato(){
        return varDato;
    }
}
