/*
 * Wraps one control directive made of three parts: an endpoint naming the target and its paired
 * cookie, a DirectiveHeader, and a BLStdControlParam payload. The outer class holds only the
 * directive, nesting the parts one level down under a directive field. No constructor fills
 * anything in, so every field starts null until it is set.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data.control;

import cn.com.broadlink.sdk.param.controller.BLStdControlParam;

public class ParamDeviceControlDirective {

	public Directive directive;

	public ParamDeviceControlDirective() {
	}

	public Directive getDirective() {
		return this.directive;
	}

	public void setDirective(Directive directive) {
		this.directive = directive;
	}

	public static class Directive {
		public DirectiveEndpoint endpoint;
		public DirectiveHeader header;
		public BLStdControlParam payload;

		public Directive() {
		}

		public DirectiveEndpoint getEndpoint() {
			return this.endpoint;
		}

		public void setEndpoint(DirectiveEndpoint endpoint) {
			this.endpoint = endpoint;
		}

		public DirectiveHeader getHeader() {
			return this.header;
		}

		public void setHeader(DirectiveHeader header) {
			this.header = header;
		}

		public BLStdControlParam getPayload() {
			return this.payload;
		}

		public void setPayload(BLStdControlParam payload) {
			this.payload = payload;
		}
	}

}
