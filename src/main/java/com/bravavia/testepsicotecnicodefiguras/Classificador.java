package com.bravavia.testepsicotecnicodefiguras;

/**
 * The score of the test: one point for each right answer.
 */
public class Classificador {

    private int pontuacao;

    public int getPontuacao() {
        return pontuacao;
    }

    public void setPontuacao(int pontuacao) {
        this.pontuacao = pontuacao;
    }

    //Um ponto por acerto
    public void incrementar() {
        pontuacao++;
    }
}
