package ru.priletec.models;

/**
 * Параметры для платежа с карты
 */
public class CardPaymentParams {

    public String signature;    //Контрольная сумма.
    public String contract;     //Номер договора
    public String amount;       //Сумма перевода.
    public String fee;          //комиссия платежа
    public String reference;
    public String acc_number;   //Номер счета.
    public String fio;          //ФИО
    /**
     * Format string with positional arguments: %1$s is the contract number and %2$s the account
     * number, so the order passed to String.format matters.
     */
    public String description = "Оплата кредита по договору №%1$s на счет №%2$s";

}
