// Stand-in for ksoap2's SoapSerializationEnvelope, written for this project.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The first property of bodyIn, or null. */
    public Object getResponse() {
        SoapObject in = (SoapObject) bodyIn;
        return in == null || in.getPropertyCount() == 0 ? null : in.getProperty(0);
    }
}
