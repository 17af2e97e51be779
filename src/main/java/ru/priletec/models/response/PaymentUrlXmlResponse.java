package ru.priletec.models.response;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "order")
public class PaymentUrlXmlResponse {

    /**
     * Kept as the raw element text; no date format is applied or checked.
     */
    @Element(name = "date", required = false)
    String date;

    @Element(name = "reference", required = false)
    String reference;

    /**
     * Kept as text, so the decimal format and units are passed on unchanged to whatever code reads
     * them.
     */
    @Element(name = "amount", required = false)
    String amount;

    @Element(name = "signature", required = false)
    String signature;

    @Element(name = "inprogress", required = false)
    String inprogress;

    @Element(name = "description", required = false)
    String description;

    @Element(name = "currency", required = false)
    String currency;

    @Element(name = "id", required = false)
    String id;

    @Element(name = "state", required = false)
    String state;

    /**
     * Null when <parameters> is absent, so callers must check it before calling getParameter.
     */
    @Element(name = "parameters", required = false)
    Parameters parameters;

    @Element(name = "url", required = false)
    String url;

    public String getDate() {
        return date;
    }

    public void setDate(String value) {
        this.date = value;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String value) {
        this.reference = value;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String value) {
        this.amount = value;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String value) {
        this.signature = value;
    }

    public String getInprogress() {
        return inprogress;
    }

    public void setInprogress(String value) {
        this.inprogress = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String value) {
        this.currency = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getState() {
        return state;
    }

    public void setState(String value) {
        this.state = value;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters value) {
        this.parameters = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public static class Parameters {

        /**
         * Read from the number attribute of <parameters> and parsed as an integer; nothing here
         * checks it against the size of the parameter list.
         */
        @Attribute(name = "number", required = false)
        Integer number;
        @ElementList(name = "parameter", inline = true, entry = "parameter", required = false)
        List<Parameter> parameter;

        public Integer getNumber() {
            return number;
        }

        public void setNumber(Integer value) {
            this.number = value;
        }

        public List<Parameter> getParameter() {
            return parameter;
        }

        public void setParameter(List<Parameter> value) {
            this.parameter = value;
        }

    }

    public static class Parameter {

        @Element(name = "name", required = false)
        String name;
        @Element(name = "value", required = false)
        String value;

        public String getName() {
            return name;
        }

        public void setName(String value) {
            this.name = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

}
