// The PDF SDK's copy of the flatbuffers builder, under the name the code uses; hands on to the served flatbuffers-java.
package com.pspdfkit.internal.vendor.flatbuffers

typealias FlatBufferBuilder = com.google.flatbuffers.FlatBufferBuilder
