#!/usr/bin/env bash
# Runs in generate-sources (pom.xml): unpacks the libraries' .aar files copied by the dependency plugin,
# puts their classes on the class path, mends their res for Debian's aapt (v1), then links the app's
# res with them into R sources (the app's and each library's package) and target/resources.ap_.
set -e
cd "$(dirname "$0")"
t=target
mkdir -p $t/aar-x $t/classes $t/test-classes $t/generated-sources/r
res=""
for f in $t/aar/*.aar $t/test-aar/*.aar; do
  d=$t/aar-x/$(basename "$f" .aar)
  rm -rf "$d"; unzip -q "$f" -d "$d"
  case $f in $t/test-aar/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  [ ! -f "$d/classes.jar" ] || unzip -qqo "$d/classes.jar" -x 'META-INF/*' -d $out
  [ -d "$d/res" ] || continue
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#="@id/#="@+id/#g' {} +
  res="$res -S $d/res"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.cardview:androidx.constraintlayout.widget:androidx.coordinatorlayout:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.recyclerview:androidx.savedstate:androidx.transition:androidx.viewpager2:com.google.android.material \
  -J $t/generated-sources/r -F $t/resources.ap_
